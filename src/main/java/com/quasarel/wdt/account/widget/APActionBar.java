/*
 * Builds three TextViews in code, at the left, centre and right. The back and option views stay
 * hidden until setDisplayHomeAsUpEnabled or setOptionAsText shows them. Clicks on those two go to
 * a single OnActionBarListener, which can be set or replaced at any time and is checked for null
 * when a click happens.
 */
package com.quasarel.wdt.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面顶部的操作栏：返回、标题和右侧的文字选项
 */
public class APActionBar extends RelativeLayout {

	/**
	 * Callbacks for the left back view and the right-hand option view.
	 */
	public interface OnActionBarListener {
		void onActionUp();

		void onActionOption();
	}

	private final TextView up;
	private final TextView title;
	private final TextView option;
	/**
	 * Read when a click happens, so clicks before setOnActionBarListener do nothing.
	 */
	private OnActionBarListener listener;

	public APActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Views are added in the order back, title, option. The title is centred in the parent
		// without reference to the side views, so a long title can overlap them.
		up = addText("返回", RelativeLayout.ALIGN_PARENT_LEFT);
		title = addText("", RelativeLayout.CENTER_IN_PARENT);
		option = addText("", RelativeLayout.ALIGN_PARENT_RIGHT);
		// Both side views start GONE, so only the title shows by default.
		up.setVisibility(View.GONE);
		option.setVisibility(View.GONE);
		up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onActionUp();
				}
			}
		});
		option.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onActionOption();
				}
			}
		});
	}

	private TextView addText(String text, int rule) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		// 12dp of horizontal padding in pixels: at density 3.0 that is 36 px. The cast drops
		// fractions, so at 1.33 it gives 15 rather than 15.96.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		view.setPadding(padding, 0, padding, 0);
		// Each view is as wide as its text and fills the bar's height; rule is its single
		// RelativeLayout alignment.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(rule);
		addView(view, params);
		return view;
	}

	public void setDisplayHomeAsUpEnabled(boolean enabled) {
		// Only toggles visibility; the click listener stays attached while the view is hidden.
		up.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setOptionAsText(String text) {
		option.setText(text);
		// Setting text always makes the option visible, and no method here hides it again.
		option.setVisibility(View.VISIBLE);
	}

	public void setOnActionBarListener(OnActionBarListener listener) {
		this.listener = listener;
	}
}
