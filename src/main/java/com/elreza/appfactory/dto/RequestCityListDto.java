package com.elreza.appfactory.dto;

public class RequestCityListDto extends BaseRequestDto {
}
