/*
 * Row of three centred text tabs built in the constructor; a tap passes the tab's index to the
 * listener when one is set. setTabsDisplay gives the tab at that index the clicked colour and
 * every other tab the normal colour. A tap does not recolour anything by itself, so the listener's
 * owner must call setTabsDisplay to mark the page; index 0 is marked at construction.
 */
package com.meltelix.business.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.app.R;

/**
 * 我的页面顶部的三个标签: 点击告诉监听器序号, setTabsDisplay 标出当前页
 */
public class TopIndicator_of extends LinearLayout {
	private static final String[] TITLES = { "学习", "财富", "会员" };
	private TextView[] mTabs = new TextView[TITLES.length];
	private OnTopIndicatorListener mListener;

	public interface OnTopIndicatorListener {
		void onIndicatorSelected(int index);
	}

	public TopIndicator_of(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < TITLES.length; i++) {
			final int index = i;
			mTabs[i] = new TextView(context);
			mTabs[i].setText(TITLES[i]);
			mTabs[i].setGravity(Gravity.CENTER);
			mTabs[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onIndicatorSelected(index);
					}
				}
			});
			// Zero width with weight 1 splits the row equally among the three tabs.
			addView(mTabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setTabsDisplay(context, 0);
	}

	public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
		mListener = listener;
	}

	public void setTabsDisplay(Context context, int index) {
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setTextColor(context.getResources().getColor(
					i == index ? R.color.top_btn_click : R.color.top_btn_normal));
		}
	}
}
