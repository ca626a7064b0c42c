/*
 * Request with three exposed strings, location, p and goodsid, each stored unchanged by its own
 * setter. They sit directly on the request instead of inside a nested business object.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetVendorListByGoodsRequest extends BaseRequest {

	@Expose private String location;
	@Expose private String p;
	@Expose private String goodsid;
	
	public GetVendorListByGoodsRequest(Context mContext) {
		super(mContext);
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public void setP(String p) {
		this.p = p;
	}
	
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}


}
