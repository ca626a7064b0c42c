/*
 * Request that sends one business object, which the caller builds whole and hands over instead of
 * filling through forwarding setters. The field stays null until setBusiness runs. The nested
 * class gathers shop, goods, table, comment, payment, points, address, shipping and order-group
 * values, all strings except the goods list.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quasarel.wdt.dataservice.entity.Goods;

import java.util.List;

public class SaveOrderTakeoutMealRequest extends BaseRequest {

	
	@Expose
	private SaveOrderRequestBusiness business;

	
	public SaveOrderTakeoutMealRequest(Context mContext) {
		super(mContext);
	}

	public void setBusiness(SaveOrderRequestBusiness business){
		this.business = business;
	}
	
	/**
	 * This is a non-static inner class, so it is built as request.new SaveOrderRequestBusiness().
	 * It is filled through its setters and then passed to setBusiness.
	 */
	public class SaveOrderRequestBusiness{

		/**
		 * 店铺id
		 */
		@Expose
		private String shopid;

		/**
		 * Sent under the key goodsfromclient; the setter keeps the caller's list reference.
		 */
		@Expose @SerializedName("goodsfromclient")
		private List<Goods> goodsList;

		@Expose
		private String tablenum;

		/**
		 * 用户留言
		 */
		@Expose
		private String comments;

		/**
		 * 支付方式ID
		 */
		@Expose
		private String paytype;

		@Expose
		private String usedscores;

		/**
		 * 所选收货地址ID
		 */
		@Expose
		private String addressid;

		/**
		 * 配送费用
		 */
		@Expose
		private String shippingfee;

		/**
		 * 生成订单归属
		 */
		@Expose
		private String ordergroup;
		
		public void setShopid(String shopid) {
			this.shopid = shopid;
		}

		public void setOrdergroup(String ordergroup) {
			this.ordergroup = ordergroup;
		}

		public void setTablenum(String tablenum) {
			this.tablenum = tablenum;
		}

		public void setPaytype(String paytype) {
			this.paytype = paytype;
		}

		public void setUsedscores(String usedscores) {
			this.usedscores = usedscores;
		}

		public void setComments(String comments) {
			this.comments = comments;
		}

		public void setAddressid(String addressid) {
			this.addressid = addressid;
		}

		public void setShippingfee(String shippingfee) {
			this.shippingfee = shippingfee;
		}

		public void setGoodsList(List<Goods> goodsList) {
			this.goodsList = goodsList;
		}
	}
}
