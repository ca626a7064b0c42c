package com.elreza.appfactory.dto;

public class SubbranchDetailsDto extends BaseResponseDto {
}
