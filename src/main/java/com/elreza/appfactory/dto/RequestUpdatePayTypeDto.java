package com.elreza.appfactory.dto;

public class RequestUpdatePayTypeDto extends BaseRequestDto {
}
