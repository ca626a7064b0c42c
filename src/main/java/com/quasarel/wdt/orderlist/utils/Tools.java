/*
 * Builds a white, rounded button background whose 1-pixel border takes its color from Configs.
 */
package com.quasarel.wdt.orderlist.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.quasarel.wdt.dataservice.entity.Configs;

public class Tools {

	/** 按钮背景：白底圆角，边框为主题的强调色 */
	public static Drawable getBackColor(Context context, Configs configs) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		// A 3 dp corner radius, converted to pixels for the screen density by Util.dp2px.
		drawable.setCornerRadius(Util.dp2px(context, 3.0F));
		drawable.setStroke(1, configs.getOtherColor());
		return drawable;
	}
}
