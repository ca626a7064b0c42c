/*
 * Shows a loading layout in a dialog with a transparent window background, so only the layout's
 * own drawing is visible.
 */
package com.quasarel.wdt.publicresource.view;

import android.app.Dialog;
import android.content.Context;

import com.elreza.appfactory.aiqixiaowuwowo.R;

/**
 * 请求服务器时的"加载中"框，点框外不关闭
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.Cate_Dialog);
		setContentView(R.layout.dialog_progress);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The back key still cancels it; only taps outside are ignored.
		setCanceledOnTouchOutside(false);
	}
}
