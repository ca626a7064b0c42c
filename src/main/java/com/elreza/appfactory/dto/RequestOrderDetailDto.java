package com.elreza.appfactory.dto;

public class RequestOrderDetailDto extends BaseRequestDto {
}
