/*
 * Wrapper around a list of CityDto entries, stored under the field citys.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class CityListDto {
	private List<CityDto> citys;

	public List<CityDto> getCitys() {
		return citys;
	}
}
