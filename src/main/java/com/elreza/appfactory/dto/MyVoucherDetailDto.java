package com.elreza.appfactory.dto;

public class MyVoucherDetailDto {
	private String name;

	public String getName() {
		return name;
	}
}
