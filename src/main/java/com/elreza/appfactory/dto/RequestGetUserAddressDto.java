package com.elreza.appfactory.dto;

public class RequestGetUserAddressDto extends BaseRequestDto {
}
