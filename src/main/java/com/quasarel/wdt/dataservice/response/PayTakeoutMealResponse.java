/*
 * Response holding payment type, payment data, an Alipay public key, order id and order amount as
 * strings. These getters return null for missing values, whereas the save-order response's getters
 * return "".
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;

public class PayTakeoutMealResponse extends BaseResponse {

	private PayTakeoutMealResponseBusiness business;
	
	public PayTakeoutMealResponse() {
	}

	public PayTakeoutMealResponse(Context mContext) {
		super(mContext);
	}
	
	public PayTakeoutMealResponseBusiness getBusiness(){
		return this.business;
	}
	
	public class PayTakeoutMealResponseBusiness {
		private String paytype;
		private String paydata;
		private String alipaypublickey;
		private String orderid;

		private String orderamount;
		
		public String getPaytype() {
			return paytype;
		}

		public String getPaydata() {
			return paydata;
		}

		public String getAlipaypublickey() {
			return alipaypublickey;
		}

		public String getOrderid() {
			return orderid;
		}

		public String getOrderamount() {
			return orderamount;
		}
	}
}
