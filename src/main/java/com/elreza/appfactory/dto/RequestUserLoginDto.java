/*
 * Carries mobile and password as strings beside pid and sessionid; nothing is checked here.
 */
package com.elreza.appfactory.dto;

public class RequestUserLoginDto extends BaseRequestDto {
	private String mobile;
	private String password;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
