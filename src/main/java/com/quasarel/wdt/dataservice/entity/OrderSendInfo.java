/*
 * Delivery address and phone number attached to an order detail, read-only after parsing.
 */
package com.quasarel.wdt.dataservice.entity;

/**
 * 订单的送餐信息
 */
public class OrderSendInfo {
	private String address;
	private String sendmobile;

	public String getAddress() {
		return address;
	}

	public String getSendmobile() {
		return sendmobile;
	}
}
