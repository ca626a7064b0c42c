/*
 * Holds a mobile and a nickname; unlike LoginDto, it has no sessionid.
 */
package com.elreza.appfactory.dto;

public class UserLoginDto {
	private String mobile;
	private String nickname;

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}
}
