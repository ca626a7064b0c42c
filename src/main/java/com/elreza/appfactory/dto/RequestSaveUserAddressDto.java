/*
 * Carries one address record: addressid, name, mobile and address text, each set separately. No
 * field is validated here, and unset fields stay null.
 */
package com.elreza.appfactory.dto;

public class RequestSaveUserAddressDto extends BaseRequestDto {
	private String addressid;
	private String name;
	private String mobile;
	private String address;

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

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
