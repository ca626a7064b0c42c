/*
 * Converts dp to pixels without rounding: 3 dp at density 2 gives 6.0.
 */
package com.quasarel.wdt.orderlist.utils;

import android.content.Context;

public class Util {

	/** dp 转为像素 */
	public static float dp2px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
