/*
 * Response that, in saveData, stores its imei value in preferences after running the base save.
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;
import android.text.TextUtils;

import com.quasarel.wdt.dataservice.utils.Utils;

public class LoginResponse extends BaseResponse {

    private String imei;

	public LoginResponse() {
	}

	public LoginResponse(Context mContext) {
		super(mContext);
	}
	
	@Override
	public void saveData(Context mContext) {
		super.saveData(mContext);
		
		// Only a non-empty imei is encrypted and written under prefs_str_imei, so a missing value
		// leaves the stored one untouched. commit writes to storage synchronously before
		// returning.
		if(!TextUtils.isEmpty(imei)){
		editor.putString("prefs_str_imei", Utils.encrypt(imei,"fghysel;tr")).commit();
		}
		
	}

	
}
