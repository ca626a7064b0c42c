package com.quasarel.wdt.publicresource.util;

import android.util.Log;

import com.elreza.appfactory.aiqixiaowuwowo.R;
import com.quasarel.wdt.dataservice.WDTContext;

public class Config {

	/**
	 * 服务器地址，取自设置 R.string.server_url_foreign
	 */
	public static String SERVER_URL_FOREIGN = WDTContext.getInstance().getString(R.string.server_url_foreign);

	public static void Log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
