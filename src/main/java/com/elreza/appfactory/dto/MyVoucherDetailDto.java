/*
 * One voucher: id, name, amount and minamount, all kept as strings. Any arithmetic needs the
 * caller to parse them first.
 */
package com.elreza.appfactory.dto;

public class MyVoucherDetailDto {
	private String voucherid;
	private String name;
	private String amount;
	private String minamount;

	public String getVoucherid() {
		return voucherid;
	}

	public String getName() {
		return name;
	}

	public String getAmount() {
		return amount;
	}

	public String getMinamount() {
		return minamount;
	}
}
