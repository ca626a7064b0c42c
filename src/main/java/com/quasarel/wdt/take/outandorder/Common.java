/*
 * Builds the option rows used on the ordering screen. Each row is a full-width, 44dp-high
 * RadioButton with no standard radio circle, the caller's icon on the left and a check indicator
 * on the right that changes image when checked. payTextSet then fills a button's label with a
 * coloured title followed by a smaller coloured description in brackets.
 */
package com.quasarel.wdt.take.outandorder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quasarel.wdt.dataservice.utils.Utils;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.takeorder.R;

public class Common {
	/**
	 * 点餐界面点菜 文字设置方法
	 */
	public static void payTextSet(Context context,RadioButton rb, String title, String tcolor,String desc,String dcolor) {
		// This resets the icon-to-text gap to 5dp, so calling it after buildRadioButton replaces
		// the 10dp gap set there.
		rb.setCompoundDrawablePadding(Config.convertDipOrPx(context, 5));
		try {

			// For example, title "Cash", desc "fast" and colours "#ff0000"/"#888888" give a red
			// "Cash" followed by a small grey "(fast)". If building or parsing this label throws,
			// the same layout is rebuilt with fixed grey colours.
			rb.setText(Html.fromHtml("<font color=\"" + tcolor + "\">" + title + "</font>"
					+ "<small><font color=\"" + dcolor + "\">(" + desc
					+ ")</font></small>"));
		} catch (Exception ex) {
			rb.setText(Html.fromHtml("<font color=\"#393939\">" + title + "</font>"
					+ "<small><font color=\"#969696\">(" + desc
					+ ")</font></small>"));
		}
	}

	/**
	 * 创建RadioButton
	 */
	public static RadioButton buildRadioButton(Context context, Drawable icon) {
		RadioButton radioButton = new RadioButton(context);
		radioButton.setLineSpacing(0.2f, 1.0f);
		// 设置RadioButton的大小
		RadioGroup.LayoutParams rl = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
		rl.height = Config.convertDipOrPx(context, 44);
		radioButton.setLayoutParams(rl);
		// A transparent button drawable hides the default radio circle, so the right-hand state
		// drawable is the only checked indicator.
		radioButton.setButtonDrawable(android.R.color.transparent);
		radioButton.setPadding(Config.convertDipOrPx(context, 12), 0,
				Config.convertDipOrPx(context, 12), 0);

		Drawable d = addStateDrawable(context);
		radioButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, d, null);
		radioButton.setCompoundDrawablePadding(Config
				.convertDipOrPx(context, 10));
		return radioButton;
	}

	/**
	 * 添加各种状态的背景
	 */
	private static StateListDrawable addStateDrawable(Context context) {
		StateListDrawable sd = new StateListDrawable();
		Drawable normal = context.getResources().getDrawable(
				R.drawable.radiounchecked);
		new BitmapDrawable(Utils.getCheckBitmap(context));
		Drawable focus = new BitmapDrawable(
				Utils.getCheckBitmap(context));
		// StateListDrawable uses the first entry that matches. The empty state set matches
		// everything, so it must be added last or the checked image would never show.
		sd.addState(new int[] { android.R.attr.state_checked }, focus);
		sd.addState(new int[] {}, normal);

		return sd;
	}
}
