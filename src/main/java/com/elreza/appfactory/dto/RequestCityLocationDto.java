package com.elreza.appfactory.dto;

public class RequestCityLocationDto extends BaseRequestDto {
}
