/*
 * Carries nickname, sex and birth as free-form strings. No format is enforced here, so birth holds
 * whatever the caller supplies.
 */
package com.elreza.appfactory.dto;

public class RequestChangeUserInfoDto extends BaseRequestDto {
	private String nickname;
	private String sex;
	private String birth;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}
}
