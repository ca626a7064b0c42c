package com.elreza.appfactory.dto;

public class RequestChangeMobDto extends BaseRequestDto {
}
