/*
 * One row of the order list. The same class covers dish and takeout orders (goods list, price,
 * fee) and bookings (image, booking text, start time), so fields that a row's kind does not use
 * may be null.
 */
package com.quasarel.wdt.dataservice.entity;

import java.util.List;

/**
 * 订单列表的一行：点餐、外卖订单或订座
 */
public class OrderListItem {
	private String orderid;
	private String vendorid;
	private String shopname;
	private String status;
	private String statuscn;
	private String price;
	private String shippingfee;
	private String operation;
	private List<Goods> goodslist;
	private String img;
	private String bookcontext;
	private String starttime;

	public String getOrderid() {
		return orderid;
	}

	public String getVendorid() {
		return vendorid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getStatus() {
		return status;
	}

	public String getStatuscn() {
		return statuscn;
	}

	public String getPrice() {
		return price;
	}

	public String getShippingfee() {
		return shippingfee;
	}

	public String getOperation() {
		return operation;
	}

	public List<Goods> getGoodslist() {
		return goodslist;
	}

	public String getImg() {
		return img;
	}

	public String getBookcontext() {
		return bookcontext;
	}

	public String getStarttime() {
		return starttime;
	}
}
