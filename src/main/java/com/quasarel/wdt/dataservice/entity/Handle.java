/*
 * Refund action offered by the server; every value is a string, including the remaining count.
 */
package com.quasarel.wdt.dataservice.entity;

/**
 * 退款可进行的操作：type "7" 再次申请，"9" 取消申请；num 为今日还可申请的次数
 */
public class Handle {
	private String type;
	private String desc;
	private String num;

	public String getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}

	public String getNum() {
		return num;
	}
}
