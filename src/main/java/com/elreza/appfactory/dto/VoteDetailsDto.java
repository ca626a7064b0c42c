package com.elreza.appfactory.dto;

public class VoteDetailsDto extends BaseResponseDto {
}
