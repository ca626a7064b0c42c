/*
 * One city entry with an id, a name and coordinates. Longitude and latitude are kept as strings,
 * not as numbers.
 */
package com.elreza.appfactory.dto;

public class CityDto {
	private String cityid;
	private String cityname;
	private String lng;
	private String lat;

	public String getCityid() {
		return cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}
}
