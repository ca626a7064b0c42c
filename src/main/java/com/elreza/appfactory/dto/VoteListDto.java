package com.elreza.appfactory.dto;

public class VoteListDto extends BaseResponseDto {
}
