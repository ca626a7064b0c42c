package com.elreza.appfactory.dto;

public class RequestUserRegisterDto extends BaseRequestDto {
}
