/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.pulltorefresh.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout that wraps a refreshable view T. A drag down while T is at its top (mode
 * allowing PULL_FROM_START), or up while T is at its bottom (mode allowing PULL_FROM_END), further
 * than PULL_THRESHOLD_DP and then released, starts a refresh from that edge and calls the
 * OnRefreshListener. {@link #setRefreshing(Mode)} does the same from code.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Finger distance (dp) a pull must reach before its release starts a refresh. */
	public static final int PULL_THRESHOLD_DP = 60;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		public boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** What getLoadingLayoutProxy() hands out: the header's last-updated label. */
	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			mLabelView.setText(label);
			mLabelView.setVisibility(label != null && label.length() > 0 && mStatusView.getVisibility() == VISIBLE ? VISIBLE : GONE);
		}
	}

	private final T mRefreshableView;
	/** The refresh header: a status line and the last-updated label, both GONE while idle. */
	protected final LinearLayout mHeaderLayout;
	private final TextView mStatusView;
	private final TextView mLabelView;
	private final LoadingLayoutProxy mProxy = new LoadingLayoutProxy();

	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	protected OnLastItemVisibleListener mOnLastItemVisibleListener;

	private final int mTouchSlop;
	private final float mThreshold;
	private float mInitialY;
	private boolean mBeingDragged;
	private Mode mPullFrom;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;

		mHeaderLayout = new LinearLayout(context);
		mHeaderLayout.setOrientation(VERTICAL);
		mHeaderLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mStatusView = new TextView(context);
		mStatusView.setTextColor(Color.GRAY);
		mStatusView.setGravity(Gravity.CENTER);
		mLabelView = new TextView(context);
		mLabelView.setTextColor(Color.GRAY);
		mLabelView.setTextSize(12);
		mLabelView.setGravity(Gravity.CENTER);
		mHeaderLayout.addView(mStatusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mHeaderLayout.addView(mLabelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		showHeader(null);

		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addHeaderLayout(mHeaderLayout);
	}

	/** Builds the wrapped view. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the wrapped view shows its first row at the very top. */
	protected abstract boolean isReadyForPullStart();

	/** True when the wrapped view shows its last row at the very bottom. */
	protected abstract boolean isReadyForPullEnd();

	/** Places the refresh header; by default above the wrapped view. */
	protected void addHeaderLayout(View header) {
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setMode(Mode mode) {
		mMode = mode == null ? Mode.PULL_FROM_START : mode;
	}

	/** The edge the running (or last) refresh came from. */
	public Mode getCurrentMode() {
		return mCurrentMode;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return mProxy;
	}

	/**
	 * Does what a released pull from the edge {@code from} does: if the mode allows that edge and no
	 * refresh is running, marks the refresh as running from that edge, shows the header and calls
	 * onRefresh. Returns whether a refresh was started.
	 */
	public boolean setRefreshing(Mode from) {
		if (from != Mode.PULL_FROM_START && from != Mode.PULL_FROM_END) {
			throw new IllegalArgumentException("refresh must come from PULL_FROM_START or PULL_FROM_END");
		}
		if (mRefreshing || !(from == Mode.PULL_FROM_START ? mMode.permitsPullFromStart() : mMode.permitsPullFromEnd())) {
			return false;
		}
		mRefreshing = true;
		mCurrentMode = from;
		showHeader(from == Mode.PULL_FROM_START ? "正在刷新..." : null);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
		return true;
	}

	/** Ends the running refresh (safe to call when none runs). */
	public void onRefreshComplete() {
		mRefreshing = false;
		showHeader(null);
	}

	private void showHeader(String status) {
		if (status == null) {
			mStatusView.setVisibility(GONE);
			mLabelView.setVisibility(GONE);
			mHeaderLayout.setPadding(0, 0, 0, 0);
		} else {
			mStatusView.setText(status);
			mStatusView.setVisibility(VISIBLE);
			mLabelView.setVisibility(mLabelView.getText().length() > 0 ? VISIBLE : GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			mBeingDragged = false;
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged) {
				startDragIfPulled(ev.getY() - mInitialY);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mBeingDragged = false;
			return isReadyForPullStart() || isReadyForPullEnd();
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged) {
				startDragIfPulled(ev.getY() - mInitialY);
			}
			if (mBeingDragged) {
				float distance = pullDistance(ev.getY());
				if (mPullFrom == Mode.PULL_FROM_START) {
					showHeader(distance >= mThreshold ? "松开刷新" : "下拉刷新");
					mHeaderLayout.setPadding(0, (int) (distance / 2), 0, 0);
				}
			}
			return mBeingDragged;
		case MotionEvent.ACTION_UP:
			if (mBeingDragged) {
				mBeingDragged = false;
				showHeader(null);
				if (pullDistance(ev.getY()) >= mThreshold) {
					setRefreshing(mPullFrom);
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			if (mBeingDragged) {
				mBeingDragged = false;
				showHeader(null);
				return true;
			}
			return false;
		}
		return false;
	}

	private void startDragIfPulled(float dy) {
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mPullFrom = Mode.PULL_FROM_START;
			mBeingDragged = true;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mPullFrom = Mode.PULL_FROM_END;
			mBeingDragged = true;
		}
		if (mBeingDragged && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private float pullDistance(float y) {
		float dy = y - mInitialY;
		return Math.max(0f, mPullFrom == Mode.PULL_FROM_START ? dy : -dy);
	}
}
