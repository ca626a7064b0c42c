package com.elreza.appfactory.dto;

public class RequestVoteDto extends BaseRequestDto {
}
