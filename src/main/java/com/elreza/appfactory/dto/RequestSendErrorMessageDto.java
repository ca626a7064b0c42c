package com.elreza.appfactory.dto;

public class RequestSendErrorMessageDto extends BaseRequestDto {
}
