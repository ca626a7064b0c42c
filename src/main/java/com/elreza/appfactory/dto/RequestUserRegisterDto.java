/*
 * Carries mobile, password and code. Util.verifyPhoneNumber can check the mobile format before it
 * is set here.
 */
package com.elreza.appfactory.dto;

public class RequestUserRegisterDto extends BaseRequestDto {
	private String mobile;
	private String password;
	private String code;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
