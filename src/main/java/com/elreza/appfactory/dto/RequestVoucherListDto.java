package com.elreza.appfactory.dto;

public class RequestVoucherListDto extends BaseRequestDto {
}
