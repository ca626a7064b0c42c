/*
 * Serializable branch summary: id, city id, name, address, phone and location, all strings read
 * through getters. CityDto keeps lng and lat apart, but here location is a single string, so any
 * coordinates need splitting by the caller.
 */
package com.elreza.appfactory.dto;

import java.io.Serializable;

public class SimpleBranchDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private String branchid;
	private String cityid;
	private String name;
	private String address;
	private String phone;
	private String location;

	public String getBranchid() {
		return branchid;
	}

	public String getCityid() {
		return cityid;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getLocation() {
		return location;
	}
}
