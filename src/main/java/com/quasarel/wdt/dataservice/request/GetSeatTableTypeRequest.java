/*
 * Request with no fields of its own; everything it sends comes from BaseRequest.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

public class GetSeatTableTypeRequest extends BaseRequest {
	public GetSeatTableTypeRequest(Context mContext) {
		super(mContext);
	}
}
