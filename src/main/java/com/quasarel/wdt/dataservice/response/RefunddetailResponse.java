/*
 * Response parsed into a detail object holding status and tip texts, amount strings, a Handle
 * entity and a list of timestamped action entries. The text getters turn null into "", so callers
 * can display values without null checks. The handle and the action list are returned as parsed
 * and may be null.
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quasarel.wdt.dataservice.entity.Handle;

import java.util.List;

public class RefunddetailResponse extends BaseResponse {

    private RefunddetailBusiness business;

	public RefunddetailResponse() {
	}

	public RefunddetailResponse(Context mContext) {
		super(mContext);
	}
	
    public RefunddetailBusiness getBusiness(){
    	return this.business;
    }
    
	public class RefunddetailBusiness{
	    private String orderid;
	    private String refundstatus;
	    private String refundstatusdesc;
	    private String refundtip;
	    private String refundmoney;
	    private String refundscore;
	    private String refundfee;
	    @SerializedName("handle")
	    private Handle handle;
	    private List<Refundaction> refundactionlist;
	    
		public String getOrderid() {
			return orderid;
		}
		
		public String getRefundstatus() {
			return refundstatus == null ? "" : refundstatus;
		}
		
		public String getRefundstatusdesc() {
			return refundstatusdesc == null ? "" : refundstatusdesc;
		}
		
		public String getRefundtip() {
			return refundtip == null ? "" : refundtip;
		}
		
		public String getRefundmoney() {
			return refundmoney == null ? "" : refundmoney;
		}
		
		public String getRefundscore() {
			return refundscore == null ? "" : refundscore;
		}
		
		/**
		 * The fee is handled differently from the other amounts: null or empty becomes "0". So a
		 * missing fee reads as "0", while a missing refundmoney reads as "".
		 */
		public String getRefundfee() {
			return TextUtils.isEmpty(refundfee) ? "0" : refundfee;
		}
		
		public Handle getHandles() {
			return handle;
		}
		
		public List<Refundaction> getRefundactionlist() {
			return refundactionlist;
		}
	}
	
	/**
	 * Each action entry returns "" for a missing time or description.
	 */
	public class Refundaction{
	    private String actiontime;
	    private String actiondesc;
	    
		public String getActiontime() {
			return actiontime == null ? "" : actiontime;
		}

		public String getActiondesc() {
			return actiondesc == null ? "" : actiondesc;
		}
	    
	}
}
