/*
 * Carries one mobile number, with cmd fixed at GetSmsCode.
 */
package com.elreza.appfactory.dto;

public class RequestVerifyCodeDto extends BaseRequestDto {
	private String cmd = "GetSmsCode";
	private String mobile;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
