/*
 * Request whose only own field is cmd, fixed at GetCitysList.
 */
package com.elreza.appfactory.dto;

public class RequestCityListDto extends BaseRequestDto {
	private String cmd = "GetCitysList";
}
