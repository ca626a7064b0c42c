package com.elreza.appfactory.dto;

public class RequestSaveUserAddressDto extends BaseRequestDto {
}
