/*
 * Order detail reply split into three parts. Any part can be null when the server omits its key,
 * because Gson leaves missing fields unset.
 */
package com.quasarel.wdt.dataservice.entity;

import java.util.List;

/**
 * 点餐/外卖订单详情：订单信息、菜品、送餐信息
 */
public class DishOrder {
	private OrderDishInfo orderInfo;
	private List<DishInfo> goodsInfo;
	private OrderSendInfo orderSendInfo;

	public OrderDishInfo getOrderInfo() {
		return orderInfo;
	}

	public List<DishInfo> getGoodsInfo() {
		return goodsInfo;
	}

	public OrderSendInfo getOrderSendInfo() {
		return orderSendInfo;
	}
}
