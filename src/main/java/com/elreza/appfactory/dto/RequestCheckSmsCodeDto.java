package com.elreza.appfactory.dto;

public class RequestCheckSmsCodeDto extends BaseRequestDto {
}
