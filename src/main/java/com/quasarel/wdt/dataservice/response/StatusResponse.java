/*
 * Wraps a reply whose business field parses into an OrderStatus, read back by getStatus.
 */
package com.quasarel.wdt.dataservice.response;

import com.quasarel.wdt.dataservice.entity.OrderStatus;

/**
 * 设置订单状态的返回：订单的新状态
 */
public class StatusResponse extends BaseResponse {

	private OrderStatus business;

	public OrderStatus getStatus() {
		return business;
	}
}
