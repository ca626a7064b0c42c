package com.elreza.appfactory.dto;

public class RequestChangeUserInfoDto extends BaseRequestDto {
	private String nickname;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
