/*
 * Same fields as RequestChangeMobDto, but cmd is fixed at CheckSmsCode. The caller sets mobile and
 * code.
 */
package com.elreza.appfactory.dto;

public class RequestCheckSmsCodeDto extends BaseRequestDto {
	private String cmd = "CheckSmsCode";
	private String mobile;
	private String code;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
