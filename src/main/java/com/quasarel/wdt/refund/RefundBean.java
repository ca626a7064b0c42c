/*
 * Holds one refund step's description and time, set only in the constructor.
 */
package com.quasarel.wdt.refund;

/**
 * 退款进度的一条：说明和时间
 */
public class RefundBean {
	private String desc;
	private String time;

	public RefundBean(String desc, String time) {
		this.desc = desc;
		this.time = time;
	}
}
