package com.elreza.appfactory.dto;

public class AppointMentDto extends BaseResponseDto {
}
