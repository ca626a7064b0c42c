/*
 * Carries one location string, whose format is left to the caller.
 */
package com.elreza.appfactory.dto;

public class RequestCityLocationDto extends BaseRequestDto {
	private String location;

	public void setLocation(String location) {
		this.location = location;
	}
}
