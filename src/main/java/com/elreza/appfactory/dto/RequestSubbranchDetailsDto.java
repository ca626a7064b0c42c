package com.elreza.appfactory.dto;

public class RequestSubbranchDetailsDto extends BaseRequestDto {
}
