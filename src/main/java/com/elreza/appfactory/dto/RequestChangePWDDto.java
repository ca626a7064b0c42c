/*
 * Carries oldpassword and password strings beside the inherited pid and sessionid. It has no cmd
 * field.
 */
package com.elreza.appfactory.dto;

public class RequestChangePWDDto extends BaseRequestDto {
	private String oldpassword;
	private String password;

	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
