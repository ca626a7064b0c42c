/*
 * Response that maps the JSON business object straight onto an Address entity through
 * @SerializedName, without a nested wrapper class.
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.quasarel.wdt.dataservice.entity.Address;

public class UserAddressResponse extends BaseResponse {

	@SerializedName("business")
	private Address address;

	public UserAddressResponse() {
	}

	public UserAddressResponse(Context mContext) {
		super(mContext);
	}
}
