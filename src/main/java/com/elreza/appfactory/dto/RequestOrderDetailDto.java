/*
 * Unlike the fixed-cmd requests, cmd here starts null and is chosen by the caller through setCmd.
 */
package com.elreza.appfactory.dto;

public class RequestOrderDetailDto extends BaseRequestDto {
	private String cmd;
	private String orderid;

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
