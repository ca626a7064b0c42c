/*
 * Base of the request DTOs: subclasses inherit pid and sessionid, which have setters but no
 * getters.
 */
package com.elreza.appfactory.dto;

/**
 * 请求的公共字段：产品ID与会话ID
 */
public class BaseRequestDto {
	private String pid;
	private String sessionid;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
