/*
 * One goods line of an order: id, name, price and buycount, all strings. A line total needs price
 * and buycount parsed before multiplying.
 */
package com.elreza.appfactory.dto;

public class OrderGoodsDto {
	private String goodsid;
	private String goodsname;
	private String price;
	private String buycount;

	public String getGoodsid() {
		return goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getPrice() {
		return price;
	}

	public String getBuycount() {
		return buycount;
	}
}
