package com.elreza.appfactory.dto;

public class RequestSaveUserAddressDto extends BaseRequestDto {
	private String name;
	private String mobile;
	private String address;

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
