/*
 * Holds only a city name, read through a single getter.
 */
package com.elreza.appfactory.dto;

public class CityLocationDto {
	private String cityname;

	public String getCityname() {
		return cityname;
	}
}
