/*
 * Request about one dish or takeout order. Each setter writes into a private Business holder, and
 * that holder is the exposed field the request carries, so the values are serialized nested under
 * "business".
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 对一个点餐/外卖订单的请求：详情、设置状态(operation "1" 关闭，"2" 取消)、心跳
 */
public class DishOrderRequest extends BaseRequest {

	@Expose
	private Business business = new Business();

	public DishOrderRequest(Context mContext) {
		super(mContext);
	}

	public void setOrderid(String orderid) {
		business.orderid = orderid;
	}

	public void setShopid(String shopid) {
		business.shopid = shopid;
	}

	public void setOrdergroup(String ordergroup) {
		business.ordergroup = ordergroup;
	}

	public void setOperation(String operation) {
		business.operation = operation;
	}

	private class Business {
		@Expose
		private String orderid;
		@Expose
		private String shopid;
		@Expose
		private String ordergroup;
		@Expose
		private String operation;
	}
}
