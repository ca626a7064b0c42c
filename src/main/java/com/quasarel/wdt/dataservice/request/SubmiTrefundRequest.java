/*
 * Request that wraps order id, reason text and mobile number in a business object created with the
 * request. Each outer setter forwards to the matching inner one, so the calls may come in any
 * order, and any value left unset stays null.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class SubmiTrefundRequest extends BaseRequest {

	@Expose
	private Business business = new Business();
	
	public SubmiTrefundRequest(Context mContext) {
		super(mContext);
	}

	public void setOrderid(String orderid){
		business.setOrderid(orderid);
	}
	
	public void setRefundreason(String refundreason){
		business.setRefundreason(refundreason);
	}
	
	public void setMobile(String mobile){
		business.setMobile(mobile);
	}

	
	private class Business{
		
		@Expose
		private String orderid;

		@Expose
		private String refundreason;
		
		@Expose
		private String mobile;
		
		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public void setRefundreason(String refundreason) {
			this.refundreason = refundreason;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}
}
