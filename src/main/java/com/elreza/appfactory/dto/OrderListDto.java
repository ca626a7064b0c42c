/*
 * Same shape as MyOrdersListDto: a list of OrderDetailDto entries.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class OrderListDto {
	private List<OrderDetailDto> list;

	public List<OrderDetailDto> getList() {
		return list;
	}
}
