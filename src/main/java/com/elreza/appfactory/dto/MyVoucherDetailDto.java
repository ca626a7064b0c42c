package com.elreza.appfactory.dto;

public class MyVoucherDetailDto {
}
