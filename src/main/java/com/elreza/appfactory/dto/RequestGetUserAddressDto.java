/*
 * Carries one addressid alongside pid and sessionid, and has no cmd field.
 */
package com.elreza.appfactory.dto;

public class RequestGetUserAddressDto extends BaseRequestDto {
	private String addressid;

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
}
