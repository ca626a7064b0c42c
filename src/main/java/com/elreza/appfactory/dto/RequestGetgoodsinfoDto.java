package com.elreza.appfactory.dto;

public class RequestGetgoodsinfoDto extends BaseRequestDto {
}
