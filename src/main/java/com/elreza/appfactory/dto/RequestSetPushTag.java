package com.elreza.appfactory.dto;

public class RequestSetPushTag extends BaseRequestDto {
}
