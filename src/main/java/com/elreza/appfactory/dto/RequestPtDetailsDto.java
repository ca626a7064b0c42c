package com.elreza.appfactory.dto;

public class RequestPtDetailsDto extends BaseRequestDto {
}
