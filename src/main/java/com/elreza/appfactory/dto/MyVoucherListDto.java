package com.elreza.appfactory.dto;

public class MyVoucherListDto {
}
