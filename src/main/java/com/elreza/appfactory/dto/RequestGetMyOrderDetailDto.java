/*
 * Carries an orderid, with cmd fixed at GetMyOrderDetail and no setter for cmd.
 */
package com.elreza.appfactory.dto;

public class RequestGetMyOrderDetailDto extends BaseRequestDto {
	private String cmd = "GetMyOrderDetail";
	private String orderid;

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
