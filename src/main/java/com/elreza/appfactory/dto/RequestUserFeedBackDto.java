package com.elreza.appfactory.dto;

public class RequestUserFeedBackDto extends BaseRequestDto {
}
