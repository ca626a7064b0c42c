/*
 * Response holding payment type, payment data, an Alipay public key, order id and order amount.
 * Each getter turns null into "", so callers get empty strings for keys the server left out.
 * getBusiness itself still returns null when no business object was parsed.
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;

public class SaveOrderTakeoutMealResponse extends BaseResponse {

    private SaveOrderResponseBusiness business;

	public SaveOrderTakeoutMealResponse() {
	}

	public SaveOrderTakeoutMealResponse(Context mContext) {
		super(mContext);
	}
	
    public SaveOrderResponseBusiness getBusiness(){
    	return this.business;
    }
    
    public class SaveOrderResponseBusiness{
    	
    	private String paytype;
    	private String paydata;
    	private String alipaypublickey;
    	private String orderid;
    	private String orderamount;
		
    	public String getPaytype() {
			return paytype == null ? "" : paytype; 
		}
		public String getPaydata() {
			return paydata == null ? "" : paydata; 
		}
		public String getAlipaypublickey() {
			return alipaypublickey == null ? "" : alipaypublickey; 
		}
		public String getOrderid() {
			return orderid == null ? "" : orderid; 
		}
		public String getOrderamount() {
			return orderamount == null ? "" : orderamount; 
		}
    }
}
