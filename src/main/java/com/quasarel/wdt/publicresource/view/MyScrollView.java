/*
 * A ScrollView subclass that adds only the XML constructor, so layouts can refer to it by name.
 */
package com.quasarel.wdt.publicresource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 下单页的 ScrollView（里面放 FillScrollListView）
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
