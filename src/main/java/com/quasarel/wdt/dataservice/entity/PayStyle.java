/*
 * Payment option from the order confirmation reply: an id compared as a string, plus a name and a
 * description.
 */
package com.quasarel.wdt.dataservice.entity;

/**
 * 支付方式：id "1" 到店/货到付款，"2" 支付宝
 */
public class PayStyle {
	private String id;
	private String name;
	private String desc;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
}
