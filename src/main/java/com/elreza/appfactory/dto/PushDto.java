package com.elreza.appfactory.dto;

public class PushDto extends BaseResponseDto {
}
