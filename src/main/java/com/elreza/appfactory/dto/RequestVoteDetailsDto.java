package com.elreza.appfactory.dto;

public class RequestVoteDetailsDto extends BaseRequestDto {
}
