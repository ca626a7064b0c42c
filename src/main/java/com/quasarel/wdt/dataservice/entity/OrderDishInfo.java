/*
 * Header of a dine-in or takeout order as sent by the server. Every value is a String filled by
 * Gson by field name, including amounts, times, the seconds left and the flags. Callers therefore
 * parse numbers themselves, and renaming a field breaks its mapping.
 */
package com.quasarel.wdt.dataservice.entity;

import java.util.List;

/**
 * 点餐/外卖订单信息
 */
public class OrderDishInfo {
	private String id;
	private String vendorid;
	private String branchname;
	private String tablenum;
	/**
	 * Held as a list, so the server can send several numbers for one shop.
	 */
	private List<String> shopphone;
	private String status;
	private String statusremark;
	private String refusemsg;
	private String iscancel;
	private String surplussec;
	private String orderamount;
	private String ordercreatetime;
	private String paytype;
	/**
	 * Payment status and payment type are kept as raw codes; this class does not interpret them.
	 */
	private String paystatus;
	private String postscript;
	private String shippingfee;
	private String usedscore;
	private String showrefunddetail;
	private String showapplyrefund;

	public String getId() {
		return id;
	}

	public String getVendorid() {
		return vendorid;
	}

	public String getBranchname() {
		return branchname;
	}

	public String getTablenum() {
		return tablenum;
	}

	public List<String> getShopphone() {
		return shopphone;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusremark() {
		return statusremark;
	}

	public String getRefusemsg() {
		return refusemsg;
	}

	public String getIscancel() {
		return iscancel;
	}

	public String getSurplussec() {
		return surplussec;
	}

	public String getOrderamount() {
		return orderamount;
	}

	public String getOrdercreatetime() {
		return ordercreatetime;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public String getPostscript() {
		return postscript;
	}

	public String getShippingfee() {
		return shippingfee;
	}

	public String getUsedscore() {
		return usedscore;
	}

	public String getShowrefunddetail() {
		return showrefunddetail;
	}

	public String getShowapplyrefund() {
		return showapplyrefund;
	}
}
