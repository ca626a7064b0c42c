/*
 * One bought item in an order. The count and the price arrive as strings, so callers must parse
 * them before doing arithmetic.
 */
package com.quasarel.wdt.dataservice.entity;

/**
 * 订单详情里的一项已购商品：名称、数量、单价（Gson 按字段名解析）
 */
public class DishInfo {

	private String goodsname;
	private String count;
	private String goods_price;

	public String getGoodsname() {
		return goodsname;
	}

	public String getCount() {
		return count;
	}

	public String getGoods_price() {
		return goods_price;
	}
}
