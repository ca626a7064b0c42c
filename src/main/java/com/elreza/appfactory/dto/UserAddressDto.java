/*
 * Holds only an address string, without the id that AddressDto also carries.
 */
package com.elreza.appfactory.dto;

public class UserAddressDto {
	private String address;

	public String getAddress() {
		return address;
	}
}
