/*
 * cmd is fixed at SetLoginPass. Callers set mobile, code and password, the same three fields
 * RequestUserRegisterDto carries without a cmd.
 */
package com.elreza.appfactory.dto;

public class RequestSetLoginPassDto extends BaseRequestDto {
	private String cmd = "SetLoginPass";
	private String mobile;
	private String code;
	private String password;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
