/*
 * Request that wraps an order id in a business object created lazily. business stays null until
 * setOrderId runs, and each call replaces it with a fresh object.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class InitrefundRequest extends BaseRequest {

	@Expose
	private Business business;
	
	public InitrefundRequest(Context mContext) {
		super(mContext);
	}

	public void setOrderId(String orderid){
		business = new Business();
		business.setOrderid(orderid);
	}
	
	private class Business{
		
		@Expose
		private String orderid;

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}
	}
}
