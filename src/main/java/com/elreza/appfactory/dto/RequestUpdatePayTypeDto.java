/*
 * Carries an orderid and the paytype, both as strings, and declares no cmd field.
 */
package com.elreza.appfactory.dto;

public class RequestUpdatePayTypeDto extends BaseRequestDto {
	private String orderid;
	private String paytype;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
}
