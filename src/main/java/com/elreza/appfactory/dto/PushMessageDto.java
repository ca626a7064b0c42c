/*
 * One message with a title and text content, read through getters.
 */
package com.elreza.appfactory.dto;

public class PushMessageDto {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
