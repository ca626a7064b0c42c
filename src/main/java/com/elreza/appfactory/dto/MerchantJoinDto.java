package com.elreza.appfactory.dto;

public class MerchantJoinDto extends BaseResponseDto {
}
