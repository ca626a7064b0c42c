/*
 * Read-only record of one order: ids, status, pay type, amount, used scores, address id, comments
 * and creation time, all as strings, with the ordered goods as a list of OrderGoodsDto. No value
 * is parsed or validated here, so status and paytype codes reach callers exactly as stored.
 */
package com.elreza.appfactory.dto;

import java.util.List;

public class OrderDetailDto {
	private String orderid;
	private String status;
	private String paytype;
	private String orderamount;
	private String usedscores;
	private String addressid;
	private String comments;
	private String createtime;
	private List<OrderGoodsDto> goodsinfos;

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

	public String getUsedscores() {
		return usedscores;
	}

	public String getAddressid() {
		return addressid;
	}

	public String getComments() {
		return comments;
	}

	public String getCreatetime() {
		return createtime;
	}

	public List<OrderGoodsDto> getGoodsinfos() {
		return goodsinfos;
	}
}
