/*
 * Wraps a list of OrderDetailDto entries and has no ret status field.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class MyOrdersListDto {
	private List<OrderDetailDto> list;

	public List<OrderDetailDto> getList() {
		return list;
	}
}
