/*
 * Carries tags as a single string, so joining several tags is up to the caller.
 */
package com.elreza.appfactory.dto;

public class RequestSetPushTag extends BaseRequestDto {
	private String tags;

	public void setTags(String tags) {
		this.tags = tags;
	}
}
