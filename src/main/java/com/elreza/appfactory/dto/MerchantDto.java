package com.elreza.appfactory.dto;

public class MerchantDto extends BaseResponseDto {
}
