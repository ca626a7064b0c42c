/*
 * Wraps a list of MyVoucherDetailDto entries, without a response status code.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class MyVoucherListDto {
	private List<MyVoucherDetailDto> list;

	public List<MyVoucherDetailDto> getList() {
		return list;
	}
}
