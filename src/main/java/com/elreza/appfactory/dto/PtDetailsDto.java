package com.elreza.appfactory.dto;

public class PtDetailsDto extends BaseResponseDto {
}
