/*
 * Response carrying only a title besides the inherited ret status.
 */
package com.elreza.appfactory.dto;

public class MerchantJoinDto extends BaseResponseDto {
	private String title;

	public String getTitle() {
		return title;
	}
}
