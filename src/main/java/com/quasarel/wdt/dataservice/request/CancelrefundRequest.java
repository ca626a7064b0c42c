/*
 * Request whose one field, business, wraps the order id. The wrapper is created with the request,
 * so setOrderid can run straight after construction, and a later call overwrites the earlier id.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class CancelrefundRequest extends BaseRequest {

	@Expose
	private Business business = new Business();
	
	public CancelrefundRequest(Context mContext) {
		super(mContext);
	}

	public void setOrderid(String orderid){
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
