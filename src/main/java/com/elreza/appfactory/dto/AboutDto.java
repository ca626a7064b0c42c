/*
 * Response carrying a title and a description, plus the inherited ret status.
 */
package com.elreza.appfactory.dto;

public class AboutDto extends BaseResponseDto {
	private String title;
	private String desc;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
