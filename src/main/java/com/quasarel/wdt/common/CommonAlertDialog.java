/*
 * Shows a message in a dialog with either one or two buttons and sends each button tap to a stored
 * listener. The constructor builds the whole view once. The two listener fields are only read at
 * tap time, so the setters may be called before or after show().
 */
package com.quasarel.wdt.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.elreza.appfactory.aiqixiaowuwowo.R;

/**
 * 提示框：标题"提示"、提示内容和"取消"/"确定"按钮。
 * 按钮监听可在 show() 之后再设；按钮没有监听时点击只关闭提示框
 */
public class CommonAlertDialog extends Dialog {

	private DialogInterface.OnClickListener negativeListener, positiveListener;

	/**
	 * @param message 提示内容
	 * @param showCancel true 显示"取消"和"确定"两个按钮，false 只显示"确定"
	 */
	public CommonAlertDialog(Context context, String message, boolean showCancel) {
		super(context, R.style.Cate_Dialog);
		setContentView(R.layout.commonalertdialog);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		((TextView) findViewById(R.id.alert_info)).setText(message);
		View cancel = findViewById(R.id.alert_cancel);
		View confirm = findViewById(R.id.alert_confirm);
		// Hiding the cancel button also hides its divider line, which leaves the confirm button on
		// its own.
		if (!showCancel) {
			cancel.setVisibility(View.GONE);
			findViewById(R.id.alert_cancel_line).setVisibility(View.GONE);
		}
		// One handler serves both buttons and tells them apart by view id. When a listener is set,
		// the dialog is not dismissed here, so that listener must call dismiss itself to close it.
		View.OnClickListener buttonClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean positive = v.getId() == R.id.alert_confirm;
				DialogInterface.OnClickListener l = positive ? positiveListener : negativeListener;
				if (l == null) {
					dismiss();
				} else {
					l.onClick(CommonAlertDialog.this, positive ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
				}
			}
		};
		cancel.setOnClickListener(buttonClick);
		confirm.setOnClickListener(buttonClick);
	}

	/** "取消"按钮 */
	public void setNegativeButton(DialogInterface.OnClickListener listener) {
		negativeListener = listener;
	}

	/** "确定"按钮 */
	public void setPositiveButton(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}
}
