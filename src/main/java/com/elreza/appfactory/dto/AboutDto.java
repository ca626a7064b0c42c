package com.elreza.appfactory.dto;

public class AboutDto extends BaseResponseDto {
}
