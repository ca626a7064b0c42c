/*
 * Styles buttons with a rounded background that darkens when pressed, converts ASCII to full-width
 * characters and shows toasts.
 */
package com.quasarel.wdt.publicresource.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

public class Tools {

	/**
	 * 按钮着色：color 的圆角底色，按下时颜色加深
	 *
	 * @param text 按钮文字，"" 不改原文字
	 * @param textColor 文字颜色，0 不改原颜色
	 */
	public static void setButtonStyle(Context context, Button button, int color, String text, int textColor) {
		// A 4 dp corner radius, in pixels.
		float radius = 4 * context.getResources().getDisplayMetrics().density;
		StateListDrawable bg = new StateListDrawable();
		// StateListDrawable uses the first entry that matches. The pressed entry must therefore
		// come before the empty state set, which matches every state.
		bg.addState(new int[] { android.R.attr.state_pressed }, roundRect(darker(color), radius));
		bg.addState(new int[] {}, roundRect(color, radius));
		button.setBackground(bg);
		if (!TextUtils.isEmpty(text)) {
			button.setText(text);
		}
		if (textColor != 0) {
			button.setTextColor(textColor);
		}
	}

	private static GradientDrawable roundRect(int color, float radius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(radius);
		return d;
	}

	// 每个颜色分量乘 0.8，透明度不变
	private static int darker(int color) {
		// Integer math truncates: a red of 255 becomes 204 and 100 becomes 80.
		return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
				Color.blue(color) * 4 / 5);
	}

	/**
	 * 半角转全角：ASCII 可见字符转成对应的全角字符，空格转成全角空格（U+3000），
	 * 其他字符（中文、换行等）不变。中英文混排时每个字等宽，TextView 换行整齐
	 */
	public static String ToDBC(String input) {
		// null passes through unchanged.
		if (input == null) {
			return null;
		}
		// toCharArray gives a copy, so the input string is not changed. For example 'A' (0x41)
		// plus 0xfee0 gives 0xff21, and characters from U+007F up match neither branch.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > ' ' && c[i] < '\u007f') {
				// '!'(0x21) .. '~'(0x7e) 对应 '！'(0xff01) .. '～'(0xff5e)
				c[i] = (char) (c[i] + 0xfee0);
			}
		}
		return new String(c);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
