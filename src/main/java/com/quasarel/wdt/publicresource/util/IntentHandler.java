package com.quasarel.wdt.publicresource.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class IntentHandler {

	/**
	 * 按类名打开 Activity，bundle 作为 extra "bundle" 传入
	 */
	public static void startNativeActivityByComponentName(Context context, String className, Bundle bundle) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context, className));
		if (bundle != null) {
			intent.putExtra("bundle", bundle);
		}
		context.startActivity(intent);
	}
}
