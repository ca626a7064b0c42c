package com.quasarel.wdt.dataservice.entity;

/**
 * 登录的用户
 */
public class User {
	private String username;
	private String nickname;
	private boolean islogin;

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public boolean peekIsLogin() {
		return islogin;
	}
}
