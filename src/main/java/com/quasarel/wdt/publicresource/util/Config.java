/*
 * Holds shared constants: the server address, preference keys, page position tags and a broadcast
 * action. It also has small helpers for unit conversion, null strings and logging. The server
 * address is read once when the class loads, so WDTContext must be ready before Config is first
 * used.
 */
package com.quasarel.wdt.publicresource.util;

import android.content.Context;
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

	/** 页面位置：首页商品列表、首页广告 */
	public static String LO_MAINLIST = "mainlist";
	public static String LO_MAINADLISt = "mainadlist";

	/** 从订单页返回时通知订单列表的广播 */
	public static String RECEIVER_BACKFROM = "com.quasarel.wdt.receiver.backfrom";

	/** dp 转为像素 */
	public static int convertDipOrPx(Context context, int dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** null 时返回 "" */
	public static String isEmputy(String str) {
		return str == null ? "" : str;
	}

	public static void Log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
