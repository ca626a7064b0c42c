/*
 * Shows a title and a list of tappable phone numbers over a transparent window. Tapping a number
 * closes the dialog and opens the dialer with that number filled in, without placing the call.
 */
package com.quasarel.wdt.publicresource.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.appfactory.aiqixiaowuwowo.R;

import java.util.List;

/**
 * 标题加电话列表的对话框，点一个电话打开拨号界面
 */
public class PublicDialog extends Dialog {

	private LinearLayout layout;

	public PublicDialog(Context context) {
		super(context, R.style.Cate_Dialog);
		setContentView(R.layout.dialog_public);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(true);
		// setPhones appends its rows to this container.
		layout = (LinearLayout) findViewById(R.id.layout);
	}

	public void setMyTitle(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}

	/** 显示标题下的分隔线 */
	public void setLine() {
		findViewById(R.id.line).setVisibility(View.VISIBLE);
	}

	/** 每个电话一行，文字用 color；点击后关闭对话框并用 context 打开拨号界面 */
	public void setPhones(List<String> phones, final Context context, int color) {
		// Each call appends rows, so calling it twice lists the numbers twice.
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (final String phone : phones) {
			// Inflating with the parent and attachToRoot false keeps the row's layout params;
			// addView attaches the row below.
			View item = inflater.inflate(R.layout.dial_item, layout, false);
			TextView dial_tv = (TextView) item.findViewById(R.id.dial_tv);
			dial_tv.setText(phone);
			dial_tv.setTextColor(color);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// ACTION_DIAL only opens the dialer, so no call permission is needed. It
					// starts from the context passed in, not the dialog's own.
					context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
				}
			});
			layout.addView(item);
		}
	}
}
