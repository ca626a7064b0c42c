/*
 * Measures a ListView at the full height of all its rows so that an enclosing ScrollView does the
 * scrolling instead of the list.
 */
package com.quasarel.wdt.publicresource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：量出全部行的高度，整个列表展开显示，由外层滚动
 */
public class FillScrollListView extends ListView {

	public FillScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不设上限（MeasureSpec 的尺寸只有 30 位）
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// ListView sums the height of every row under AT_MOST with a huge limit. Under an
		// unspecified height it would measure only one row.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
