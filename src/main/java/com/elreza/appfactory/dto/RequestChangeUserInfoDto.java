package com.elreza.appfactory.dto;

public class RequestChangeUserInfoDto extends BaseRequestDto {
}
