package com.elreza.appfactory.dto;

public class RequestSetLoginPassDto extends BaseRequestDto {
}
