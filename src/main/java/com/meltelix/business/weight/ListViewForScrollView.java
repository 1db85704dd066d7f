/*
 * Gives ListView an AT_MOST height of Integer.MAX_VALUE >> 2, which fits the size bits of a
 * MeasureSpec, so every row is measured in and an outer ScrollView does the scrolling.
 */
package com.meltelix.business.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView: 量出全部行的高度, 所有行都显示, 由外面的 ScrollView 滚动
 */
public class ListViewForScrollView extends ListView {

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
