/*
 * cmd is fixed at ChangeMobile and has no setter. Callers set mobile and code on top of pid and
 * sessionid.
 */
package com.elreza.appfactory.dto;

public class RequestChangeMobDto extends BaseRequestDto {
	private String cmd = "ChangeMobile";
	private String mobile;
	private String code;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
