/*
 * Pairs a city list with a configuration bean in one mutable holder; it has no logic, and both
 * references start null and are stored and returned exactly as given.
 */
package com.elreza.appfactory.dto;

import com.elreza.appfactory.bean.ConfigurationBean;

public class BaseInformation {
	private CityListDto cityListDto;
	private ConfigurationBean configurationBean;

	public CityListDto getCityListDto() {
		return cityListDto;
	}

	public void setCityListDto(CityListDto cityListDto) {
		this.cityListDto = cityListDto;
	}

	public ConfigurationBean getConfigurationBean() {
		return configurationBean;
	}

	public void setConfigurationBean(ConfigurationBean configurationBean) {
		this.configurationBean = configurationBean;
	}
}
