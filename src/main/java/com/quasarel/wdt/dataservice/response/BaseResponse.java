/*
 * Holds the status fields common to every server reply, filled by JSON parsing. saveData stores a
 * returned session id so that requests built later by BaseRequest send it.
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 返回的公共字段：ret 为 "0" 表示成功，txt 为说明；saveData 保存返回的数据
 */
public class BaseResponse {

	private String ret;
	private String rcode;
	private String txt;
	private String sessionid;
	/**
	 * transient keeps the preference handles out of Gson serialization and parsing.
	 */
	protected transient SharedPreferences sp;
	protected transient SharedPreferences.Editor editor;

	/**
	 * Gson can build instances through this no-arg constructor. sp and editor then stay null until
	 * saveData runs.
	 */
	public BaseResponse() {
	}

	public BaseResponse(Context mContext) {
		sp = mContext.getSharedPreferences("prefs_wdt", 0);
		editor = sp.edit();
	}

	public void saveData(Context mContext) {
		sp = mContext.getSharedPreferences("prefs_wdt", 0);
		editor = sp.edit();
		// An empty or missing session id leaves the stored one in place rather than clearing it.
		if (!TextUtils.isEmpty(sessionid)) {
			editor.putString("prefs_str_sessionid", sessionid).commit();
		}
	}

	public String getRet() {
		return ret;
	}

	public String getRcode() {
		return rcode;
	}

	public String getTxt() {
		return txt;
	}
}
