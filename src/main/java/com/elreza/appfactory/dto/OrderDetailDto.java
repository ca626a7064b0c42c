package com.elreza.appfactory.dto;

public class OrderDetailDto {
	private String orderid;
	private String status;
	private String paytype;
	private String orderamount;

	public String getOrderid() {
		return orderid;
	}

	public String getStatus() {
		return status;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getOrderamount() {
		return orderamount;
	}
}
