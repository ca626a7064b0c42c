/*
 * Two-state switch made of four child views, a background and a knob for each state, with only one
 * pair visible at a time. A click flips the state, redraws the views and then notifies the
 * listener with the new value.
 */
package com.quasarel.wdt.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elreza.appfactory.aiqixiaowuwowo.R;

/**
 * 开关按钮：初始为关，点一下切换开/关并通知监听
 */
public class SwitchButton extends FrameLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChange(boolean isChecked);
	}

	private boolean checked = false;
	private View onBg, offBg, onButton, offButton;
	private OnCheckedChangeListener listener;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_switchbutton, this);
		onBg = findViewById(R.id.switch_on_bg_textview);
		offBg = findViewById(R.id.switch_off_bg_textview);
		onButton = findViewById(R.id.switch_on_button_textview);
		offButton = findViewById(R.id.switch_off_button_textview);
		// Without this the frame would not receive clicks, so performClick would never run.
		setClickable(true);
		// Matches the views to the initial off state; the listener is not told.
		showState();
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		checked = !checked;
		showState();
		if (listener != null) {
			listener.onCheckedChange(checked);
		}
		// super.performClick still runs any ordinary OnClickListener, after the state has changed.
		return super.performClick();
	}

	// 开：显示开的底色和右边的滑块；关：显示关的底色和左边的滑块
	private void showState() {
		int on = checked ? VISIBLE : GONE;
		int off = checked ? GONE : VISIBLE;
		onBg.setVisibility(on);
		onButton.setVisibility(on);
		offBg.setVisibility(off);
		offButton.setVisibility(off);
	}
}
