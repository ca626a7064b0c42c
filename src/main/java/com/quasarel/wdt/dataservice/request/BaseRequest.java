/*
 * Holds the fields every request carries: the command given by setCmd, and the app id, merchant id
 * and session id read once in the constructor.
 */
package com.quasarel.wdt.dataservice.request;

import android.content.Context;

import com.elreza.appfactory.aiqixiaowuwowo.R;
import com.google.gson.annotations.Expose;

/**
 * 请求的公共字段：命令、应用ID、商户ID、会话ID
 */
public class BaseRequest {

	@Expose
	private String cmd;
	@Expose
	private String pid;
	@Expose
	private String merchantid;
	@Expose
	private String sessionid;

	public BaseRequest(Context mContext) {
		pid = mContext.getString(R.string.pid);
		merchantid = mContext.getString(R.string.merchantid);
		// Reads the session id that BaseResponse.saveData stores under the same file and key. It
		// is the empty string until one has been saved.
		sessionid = mContext.getSharedPreferences("prefs_wdt", 0).getString("prefs_str_sessionid", "");
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
}
