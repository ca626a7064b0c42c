/*
 * Carries the feedback text in content, beside pid and sessionid.
 */
package com.elreza.appfactory.dto;

public class RequestUserFeedBackDto extends BaseRequestDto {
	private String content;

	public void setContent(String content) {
		this.content = content;
	}
}
