package com.elreza.appfactory.dto;

public class RequestChangePWDDto extends BaseRequestDto {
}
