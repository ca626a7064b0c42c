/*
 * Wraps a heartbeat reply whose business field parses into the order's HeartBeatState.
 */
package com.quasarel.wdt.dataservice.response;

import com.quasarel.wdt.dataservice.entity.HeartBeatState;

/**
 * 心跳的返回：订单当前状态
 */
public class HeartBeatResponse extends BaseResponse {

	private HeartBeatState business;

	public HeartBeatState getState() {
		return business;
	}
}
