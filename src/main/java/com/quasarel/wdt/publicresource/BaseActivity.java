/*
 * Base for screens, holding a position string lo that starts empty and a helper for short toasts.
 */
package com.quasarel.wdt.publicresource;

import android.app.Activity;
import android.widget.Toast;

/**
 * 各页面的基类：lo 为页面的位置参数，showToast 显示短提示
 */
public class BaseActivity extends Activity {

	protected String lo = "";

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
