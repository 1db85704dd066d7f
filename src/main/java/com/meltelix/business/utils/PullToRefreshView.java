/*
 * Touch handling is split in two. onInterceptTouchEvent records the down position and, on each
 * move, asks startPull whether the child is at an edge. Once a pull is detected the view takes
 * over the gesture, and onTouchEvent moves the content with scrollTo at half the finger distance.
 * On release past mRefreshDistance the pulled end becomes mRefreshing and its listener runs;
 * otherwise the content snaps back. mPulling lasts one gesture, while mRefreshing lasts until a
 * complete call.
 */
package com.meltelix.business.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新, 上拉加载: 包着一个可滚动的子视图. 子视图已在顶端时往下拉, 松手时通知
 * OnHeaderRefreshListener; 已到底部时往上拉, 通知 OnFooterRefreshListener. 刷新中内容停在拉开的
 * 位置, 直到 onHeaderRefreshComplete() / onFooterRefreshComplete().
 */
public class PullToRefreshView extends LinearLayout {
	private static final int NONE = 0;
	private static final int HEADER = 1;
	private static final int FOOTER = 2;

	private final int mTouchSlop;
	/** 拉开这么远 (像素) 松手才刷新 */
	private final int mRefreshDistance;
	private float mDownY;
	/** 正在拉的是哪一头 */
	private int mPulling = NONE;
	/** 正在刷新的是哪一头 */
	private int mRefreshing = NONE;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels. At density 2.0 this is 120 px, so the finger must travel 240 px,
		// because the content moves half as far as the finger.
		mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshComplete();
	}

	public void onFooterRefreshComplete() {
		refreshComplete();
	}

	/**
	 * Shared by both ends: it clears the refreshing state and snaps the content back to 0,
	 * whichever end was refreshing.
	 */
	private void refreshComplete() {
		mRefreshing = NONE;
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
			mPulling = NONE;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			startPull(event.getY() - mDownY);
		}
		// Returning true once a pull starts takes the rest of the gesture from the child, which
		// then receives ACTION_CANCEL.
		return mPulling != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// dy is measured from the last ACTION_DOWN. When the down went to the child and
		// interception began mid-move, mDownY was set in onInterceptTouchEvent.
		float dy = event.getY() - mDownY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mPulling = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPulling == NONE) {
				startPull(dy);
			}
			if (mPulling == HEADER) {
				// On a header pull scrollY goes negative, revealing space above the content: dy
				// 100 gives (int) -100 / 2 = -50. Upward finger moves clamp to 0 instead of
				// scrolling past the start.
				scrollTo(0, (int) -Math.max(dy, 0) / 2);
			} else if (mPulling == FOOTER) {
				// On a footer pull, dy -100 gives 100 / 2 = 50, so the content moves up by 50.
				// Downward finger moves clamp to 0.
				scrollTo(0, (int) -Math.min(dy, 0) / 2);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL never starts a refresh. The threshold is checked against the actual
			// scroll offset, which is half the finger travel.
			if (mPulling != NONE && event.getAction() == MotionEvent.ACTION_UP
					&& Math.abs(getScrollY()) >= mRefreshDistance) {
				mRefreshing = mPulling;
				if (mPulling == HEADER) {
					// startPull sets HEADER or FOOTER only when that end's listener is registered.
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				} else {
					mOnFooterRefreshListener.onFooterRefresh(this);
				}
			} else if (mRefreshing == NONE) {
				scrollTo(0, 0);
			}
			mPulling = NONE;
			break;
		}
		return true;
	}

	/** 拉过了 dy: 内容在顶端往下拉是 HEADER, 在底部往上拉是 FOOTER; 刷新中不再开始 */
	private void startPull(float dy) {
		// No pull starts while a refresh runs or when there is no child, so a second refresh
		// cannot begin until mRefreshing is reset.
		if (mRefreshing != NONE || getChildCount() == 0) {
			return;
		}
		View content = getChildAt(0);
		// canScrollVertically(-1) returning false means the child is at its top. dy must exceed
		// the touch slop, so small jitters are not taken as a pull.
		if (dy > mTouchSlop && mOnHeaderRefreshListener != null && !content.canScrollVertically(-1)) {
			mPulling = HEADER;
		} else if (dy < -mTouchSlop && mOnFooterRefreshListener != null
				&& !content.canScrollVertically(1)) {
			mPulling = FOOTER;
		}
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
