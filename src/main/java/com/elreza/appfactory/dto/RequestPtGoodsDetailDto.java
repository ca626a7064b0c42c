package com.elreza.appfactory.dto;

public class RequestPtGoodsDetailDto extends BaseRequestDto {
}
