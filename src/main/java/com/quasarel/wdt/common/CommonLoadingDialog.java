/*
 * Builds a buttonless dialog that shows the given text in a loading layout; callers show and
 * dismiss it themselves.
 */
package com.quasarel.wdt.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elreza.appfactory.aiqixiaowuwowo.R;

/**
 * 带提示文字的加载框
 */
public class CommonLoadingDialog extends Dialog {

	public CommonLoadingDialog(Context context, String text) {
		super(context, R.style.Cate_Dialog);
		setContentView(R.layout.commonloading_dialog);
		// A transparent window background means only the layout's own drawing is visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		((TextView) findViewById(R.id.commonloadingtext)).setText(text);
	}
}
