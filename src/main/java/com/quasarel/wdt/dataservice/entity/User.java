/*
 * Profile of the logged-in user. Every value is read-only here, and the login flag is read through
 * peekIsLogin.
 */
package com.quasarel.wdt.dataservice.entity;

/**
 * 登录的用户
 */
public class User {
	private String username;
	private String nickname;
	private String sex;
	private String birth;
	private boolean islogin;

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getBirth() {
		return birth;
	}

	public boolean peekIsLogin() {
		return islogin;
	}
}
