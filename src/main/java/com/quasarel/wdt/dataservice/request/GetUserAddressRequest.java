/*
 * Request that adds one exposed value, addressid, to what BaseRequest builds from the context. Its
 * setter stores the value unchanged.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class GetUserAddressRequest extends BaseRequest {

	@Expose
	private String addressid;
	
	public GetUserAddressRequest(Context mContext) {
		super(mContext);
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
}
