/*
 * Response with title, desc and sendtime strings plus ret. sendtime is not parsed into a time
 * here.
 */
package com.elreza.appfactory.dto;

public class TakeoutDto extends BaseResponseDto {
	private String title;
	private String desc;
	private String sendtime;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getSendtime() {
		return sendtime;
	}
}
