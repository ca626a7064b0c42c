/*
 * setSessionId is an alias that forwards to the inherited setSessionid.
 */
package com.elreza.appfactory.dto;

public class RequestPushDto extends BaseRequestDto {

	public void setSessionId(String sessionId) {
		setSessionid(sessionId);
	}
}
