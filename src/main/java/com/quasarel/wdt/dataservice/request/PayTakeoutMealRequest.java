/*
 * Request that forwards order id, shop id and order group into a nested business object built at
 * construction. The nested type is public, but the field has no getter, so callers fill it only
 * through the three outer setters.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class PayTakeoutMealRequest extends BaseRequest {

	@Expose
	private PayTakeoutMealRequestBusiness business = new PayTakeoutMealRequestBusiness();

	public PayTakeoutMealRequest(Context mContext) {
		super(mContext);
	}
	
	public void setOrderid(String orderid){
		business.setOrderid(orderid);
	}

	public void setShopid(String shopid){
		business.setShopid(shopid);
	}
	
	public void setOrdergroup(String ordergroup){
		business.setOrdergroup(ordergroup);
	}
	
	public class PayTakeoutMealRequestBusiness{
		
		@Expose
		private String orderid;

		@Expose
		private String shopid;

		@Expose
		private String ordergroup;

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public void setShopid(String shopid) {
			this.shopid = shopid;
		}
	
		public void setOrdergroup(String ordergroup) {
			this.ordergroup = ordergroup;
		}

		
	}
}
