package com.elreza.appfactory.dto;

public class RequestUserLoginDto extends BaseRequestDto {
}
