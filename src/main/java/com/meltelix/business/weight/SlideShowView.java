package com.meltelix.business.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首页顶部的轮播位: 首页只把它放在页面上并让它取得焦点 (滚动页面因此停在顶部), 不放图片
 */
public class SlideShowView extends FrameLayout {

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
