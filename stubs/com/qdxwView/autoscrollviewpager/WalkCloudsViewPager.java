/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns its pages by itself: once started, every interval it moves to
 * (current + 1) % count. Auto-scrolling pauses while a finger is down and while the view is
 * detached from its window, and resumes afterwards; no page turns while the pager isn't shown
 * (its screen covered by another, or its tab hidden).
 */
public class WalkCloudsViewPager extends ViewPager {

	public static final long DEFAULT_INTERVAL = 4000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mInterval = DEFAULT_INTERVAL;
	private boolean mAutoScroll;
	private boolean mPaused;

	private final Runnable mTurnPage = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1 && isShown()) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			schedule(mInterval);
		}
	};

	public WalkCloudsViewPager(Context context) {
		super(context);
	}

	public WalkCloudsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		startAutoScroll((int) mInterval);
	}

	/** Starts turning pages; the first turn comes after delayMs. */
	public void startAutoScroll(int delayMs) {
		mAutoScroll = true;
		schedule(delayMs);
	}

	public void stopAutoScroll() {
		mAutoScroll = false;
		mHandler.removeCallbacks(mTurnPage);
	}

	private void schedule(long delay) {
		mHandler.removeCallbacks(mTurnPage);
		if (mAutoScroll && !mPaused) {
			mHandler.postDelayed(mTurnPage, delay);
		}
	}

	private void setPaused(boolean paused) {
		mPaused = paused;
		if (paused) {
			mHandler.removeCallbacks(mTurnPage);
		} else {
			schedule(mInterval);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			setPaused(true);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setPaused(false);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setPaused(false);
	}

	@Override
	protected void onDetachedFromWindow() {
		setPaused(true);
		super.onDetachedFromWindow();
	}
}
