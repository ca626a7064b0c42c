/*
 * Points balance and the money amount it can offset, both as strings.
 */
package com.quasarel.wdt.dataservice.entity;

/**
 * 用户积分及可抵扣的金额
 */
public class UserScore {
	private String score;
	private String canexchangemoney;

	public String getScore() {
		return score;
	}

	public String getCanexchangemoney() {
		return canexchangemoney;
	}
}
