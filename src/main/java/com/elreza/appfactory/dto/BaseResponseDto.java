package com.elreza.appfactory.dto;

/**
 * 返回的公共字段：ret 为 0 成功，-2 表示 session 过期
 */
public class BaseResponseDto {
	private String ret;

	public String getRet() {
		return ret;
	}
}
