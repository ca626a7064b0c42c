/*
 * Wraps a reply whose business field parses into a DishOrder, read back by getDishOrder.
 */
package com.quasarel.wdt.dataservice.response;

import com.quasarel.wdt.dataservice.entity.DishOrder;

/**
 * 点餐/外卖订单详情的返回
 */
public class DishOrderResponse extends BaseResponse {

	private DishOrder business;

	public DishOrder getDishOrder() {
		return business;
	}
}
