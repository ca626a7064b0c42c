/*
 * Response holding one name beside the inherited ret status.
 */
package com.elreza.appfactory.dto;

public class SubbranchDetailsDto extends BaseResponseDto {
	private String name;

	public String getName() {
		return name;
	}
}
