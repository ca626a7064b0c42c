/*
 * Serializable pair of an address id and its address text, read through getters, with
 * serialVersionUID fixed at 1.
 */
package com.elreza.appfactory.dto;

import java.io.Serializable;

public class AddressDto implements Serializable {
	private String addressid;
	private String address;
	private static final long serialVersionUID = 1L;

	public String getAddressid() {
		return addressid;
	}

	public String getAddress() {
		return address;
	}
}
