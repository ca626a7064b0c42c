package com.quasarel.wdt.publicresource.util;

import android.util.Log;

import com.elreza.appfactory.aiqixiaowuwowo.R;
import com.quasarel.wdt.dataservice.WDTContext;

public class Config {

	/**
	 * 服务器地址，取自设置 R.string.server_url_foreign
	 */
	public static String SERVER_URL_FOREIGN = WDTContext.getInstance().getString(R.string.server_url_foreign);

	/** 已选择的网点、城市在 prefs_wdt 中的键 */
	public static String PREFS_CHOICE_BRANCH_ID = "prefs_str_choice_branch_id";
	public static String PREFS_CHOICE_CITY_ID = "prefs_str_choice_city_id";

	/** null 时返回 "" */
	public static String isEmputy(String str) {
		return str == null ? "" : str;
	}

	public static void Log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
