package com.elreza.appfactory.dto;

public class RequestGetMyOrderDetailDto extends BaseRequestDto {
}
