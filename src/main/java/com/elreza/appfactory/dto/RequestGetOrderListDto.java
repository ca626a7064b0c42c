package com.elreza.appfactory.dto;

public class RequestGetOrderListDto extends BaseRequestDto {
}
