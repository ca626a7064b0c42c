/*
 * Response with a title, a description and a phone number, plus the inherited ret status code.
 */
package com.elreza.appfactory.dto;

public class MerchantDto extends BaseResponseDto {
	private String title;
	private String desc;
	private String phone;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getPhone() {
		return phone;
	}
}
