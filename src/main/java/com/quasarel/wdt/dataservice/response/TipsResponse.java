package com.quasarel.wdt.dataservice.response;

/**
 * 订单提醒的返回
 */
public class TipsResponse extends BaseResponse {

	/** 一条订单提醒 */
	public class OrderInfo {
	}
}
