/*
 * Persists the logged-in user as JSON in preferences and reads it back lazily. saveData, clearData
 * and getUser all use the same preference key.
 */
package com.quasarel.wdt.dataservice.response;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quasarel.wdt.dataservice.entity.User;

/**
 * 用户登录的返回：business 为用户信息，保存后即为已登录
 */
public class UserLoginResponse extends BaseResponse {

	private User business;

	public UserLoginResponse() {
	}

	public UserLoginResponse(Context mContext) {
		super(mContext);
	}

	@Override
	public void saveData(Context mContext) {
		super.saveData(mContext);
		// Converts business to a JSON tree so an islogin flag can be added before storing. The
		// editor comes from super.saveData, so the super call has to run first.
		JsonObject user = new Gson().toJsonTree(business).getAsJsonObject();
		user.addProperty("islogin", true);
		editor.putString("prefs_str_user", user.toString()).commit();
	}

	/** 退出登录：清除保存的用户 */
	public void clearData(Context mContext) {
		mContext.getSharedPreferences("prefs_wdt", 0).edit().remove("prefs_str_user").commit();
		business = null;
	}

	/** 已保存的用户；未登录时 peekIsLogin() 为 false */
	public User getUser() {
		if (business == null) {
			// Needs sp, which only the Context constructor or saveData sets. With nothing saved,
			// "{}" parses to a User with default field values.
			business = new Gson().fromJson(sp.getString("prefs_str_user", "{}"), User.class);
		}
		return business;
	}
}
