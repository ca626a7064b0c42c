/*
 * Converts dp sizes to pixels for the current screen density.
 */
package com.quasarel.wdt.web.photoup.cropimageview.util;

import android.content.Context;

public class CommentUtil {

	/** dp 转为像素 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5,
		// where a plain cast would give 4.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
