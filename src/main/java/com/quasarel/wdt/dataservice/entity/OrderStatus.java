/*
 * Order status code with a short and a detailed description. Its key here is the lowercase
 * statusdetails, unlike the statusDetails key in HeartBeatState.
 */
package com.quasarel.wdt.dataservice.entity;

/**
 * 订单状态
 */
public class OrderStatus {
	private String status;
	private String statusdesc;
	private String statusdetails;

	public String getStatus() {
		return status;
	}

	public String getStatusdesc() {
		return statusdesc;
	}

	public String getStatusdetails() {
		return statusdetails;
	}
}
