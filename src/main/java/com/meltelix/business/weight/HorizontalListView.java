/*
 * Lays adapter items side by side in one row and scrolls them by dragging. setAdapter removes
 * every child and resets the scroll, and onLayout builds a view for each item only when there are
 * no children, so views are created once per adapter. Each layout pass then places the children
 * left to right at their measured widths, at most the row's height. onInterceptTouchEvent takes a
 * gesture away from the children once horizontal travel passes the touch slop, and onTouchEvent
 * turns each move into a clamped scroll. Shorter taps stay with the child, whose click listener
 * calls performItemClick with its position and item id.
 */
package com.meltelix.business.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表: 把适配器的每一项从左到右排开, 可以左右拖动, 点击一项通知 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private float mLastX;
	private boolean mDragging;
	private final int mTouchSlop;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		removeAllViewsInLayout();
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (getChildCount() == 0) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				final int position = i;
				View child = mAdapter.getView(i, null, this);
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						performItemClick(v, position, mAdapter.getItemId(position));
					}
				});
				addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
			}
		}
		int x = 0;
		int height = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mLastX = event.getX();
			mDragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - mLastX) > mTouchSlop) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int width = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
			int max = Math.max(0, width - getWidth());
			// A finger moving 30 px left raises the scroll by 30. The result is clamped to 0..max,
			// so 900 px of content in a 400 px view scrolls between 0 and 500.
			int x = (int) (getScrollX() + mLastX - event.getX());
			scrollTo(Math.max(0, Math.min(max, x)), 0);
			mLastX = event.getX();
		}
		return true;
	}
}
