/*
 * Response parsed into a business object holding order id, money, score and fee amounts as
 * strings, plus a list of reason strings. The getters return the parsed values unchanged, so an
 * absent field comes back null, and getBusiness is null when no business object was parsed.
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;

import java.util.List;

public class InitrefundResponse extends BaseResponse {

    private InitrefundBusiness business;

	public InitrefundResponse() {
	}

	public InitrefundResponse(Context mContext) {
		super(mContext);
	}
	
    public InitrefundBusiness getBusiness(){
    	return this.business;
    }
    
	public class InitrefundBusiness{
	    private String orderid;
	    private String refundmoney;
	    private String refundscore;
	    private String refundfee;
	    private List<String> refundreason;
	    
		public String getOrderid() {
			return orderid;
		}

		public String getRefundmoney() {
			return refundmoney;
		}

		public String getRefundscore() {
			return refundscore;
		}

		public String getRefundfee() {
			return refundfee;
		}

		public List<String> getRefundreason() {
			return refundreason;
		}
	    
	}
}
