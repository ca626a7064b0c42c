package com.elreza.appfactory.dto;

public class RequestPayOrderDto extends BaseRequestDto {
}
