package com.elreza.appfactory.dto;

public class RequestVerifyCodeDto extends BaseRequestDto {
}
