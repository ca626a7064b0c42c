/*
 * A WebView that carries a horizontal progress bar as a child view, pinned along its top edge
 * across the full width.
 */
package com.quasarel.wdt.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView
 */
public class ProgressWebView extends WebView {

	public ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar is 3 dp tall; at density 2.0 that is 6 px, and the int cast truncates any
		// fraction toward zero.
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		addView(progressbar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
	}
}
