package com.elreza.appfactory.dto;

public class RequestMyVoucherDetailDto extends BaseRequestDto {
}
