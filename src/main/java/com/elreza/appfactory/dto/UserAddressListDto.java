/*
 * Wraps a list of AddressDto, each an id and address pair.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class UserAddressListDto {
	private List<AddressDto> list;

	public List<AddressDto> getList() {
		return list;
	}
}
