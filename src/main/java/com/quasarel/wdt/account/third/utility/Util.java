/*
 * Builds the verification button background, checks a mobile number with one regular expression,
 * and drives a CountDownTimer that disables the button and shows the seconds left. StopTimeCount
 * cancels that timer early and re-enables the button. StopTimeCount and onFinish both re-enable
 * the button but set different labels.
 */
package com.quasarel.wdt.account.third.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码相关：获取验证码按钮的样式、手机号检查和 60 秒重发倒计时
 */
public class Util {

	/** 获取验证码按钮：可点时白底描边，倒计时中灰底 */
	public static Drawable getVerifyButtonDrawable(Context context) {
		// Corner radius is 4dp converted to pixels: at density 2.0 it is 8 px.
		float radius = 4 * context.getResources().getDisplayMetrics().density;
		GradientDrawable enabled = new GradientDrawable();
		enabled.setColor(Color.WHITE);
		// Stroke width 1 is in raw pixels and is not scaled by density.
		enabled.setStroke(1, Color.parseColor("#cccccc"));
		enabled.setCornerRadius(radius);
		GradientDrawable disabled = new GradientDrawable();
		disabled.setColor(Color.parseColor("#eeeeee"));
		disabled.setCornerRadius(radius);
		StateListDrawable drawable = new StateListDrawable();
		// A state list takes its first matching entry, so the disabled entry must come before the
		// empty set, which matches every state.
		drawable.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		drawable.addState(new int[] {}, enabled);
		return drawable;
	}

	/** 中国大陆手机号：1 开头的 11 位数字 */
	public static boolean verifyPhoneNumber(String phone) {
		// matches must cover the whole string: a 1, then a digit from 3 to 9, then nine digits, 11
		// in all. 13812345678 passes, 12812345678 fails on its second digit, and null returns
		// false.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/** 停止倒计时，按钮恢复可点 */
	public static void StopTimeCount(Context context, TimeCount time, Button button, Resources res) {
		// A null timer is allowed; the button is reset either way.
		if (time != null) {
			time.cancel();
		}
		button.setEnabled(true);
		button.setText("获取验证码");
	}

	/** 发送验证码后的重发倒计时：倒计时中按钮不可点 */
	public static class TimeCount extends CountDownTimer {
		private final Button button;

		public TimeCount(Context context, long millisInFuture, long countDownInterval, Button button, Resources res) {
			// Both times go straight to CountDownTimer; for example, 60000 and 1000 give a tick
			// about once a second.
			super(millisInFuture, countDownInterval);
			this.button = button;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			button.setEnabled(false);
			// Rounds up to whole seconds: 59001 ms left gives (59001 + 999) / 1000 = 60, and any
			// positive remainder shows at least 1.
			button.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
		}

		@Override
		public void onFinish() {
			// When the count ends, the label becomes a retry text rather than the initial text
			// StopTimeCount sets.
			button.setEnabled(true);
			button.setText("重新获取");
		}
	}
}
