/*
 * Carries an orderid, with cmd fixed at OrderPay.
 */
package com.elreza.appfactory.dto;

public class RequestPayOrderDto extends BaseRequestDto {
	private String cmd = "OrderPay";
	private String orderid;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
