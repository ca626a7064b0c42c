/*
 * Carries one message string beside the inherited pid and sessionid.
 */
package com.elreza.appfactory.dto;

public class RequestSendErrorMessageDto extends BaseRequestDto {
	private String message;

	public void setMessage(String message) {
		this.message = message;
	}
}
