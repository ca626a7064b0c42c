/*
 * Default delivery address returned by the server, filled by field name and read-only here.
 */
package com.quasarel.wdt.dataservice.entity;

/**
 * 默认送餐地址
 */
public class DeliveryAdd {
	private String addressid;
	private String address;
	private String mobile;

	public String getAddressid() {
		return addressid;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}
}
