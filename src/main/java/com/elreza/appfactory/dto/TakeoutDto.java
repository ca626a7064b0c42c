package com.elreza.appfactory.dto;

public class TakeoutDto extends BaseResponseDto {
}
