/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;

/**
 * Pull-to-refresh around a ListView. The refresh header is the ListView's one header row, so
 * adapter item i sits at list position i + 1 (parent.getItemAtPosition(position) still returns
 * the adapter's item). The header row is not clickable.
 */
public class WalkCloudsRefreshListView extends PullToRefreshBase<ListView> {

	private boolean mLastItemVisible;
	private int mScrollState; // SCROLL_STATE_IDLE (0) until the user scrolls

	public WalkCloudsRefreshListView(Context context) {
		super(context);
	}

	public WalkCloudsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				ListView lv = (ListView) view;
				boolean visible = totalItemCount > lv.getHeaderViewsCount() + lv.getFooterViewsCount()
						&& firstVisibleItem + visibleItemCount >= totalItemCount;
				// Fires once each time the last row comes into view while the user scrolls.
				if (visible && !mLastItemVisible && mScrollState != SCROLL_STATE_IDLE
						&& mOnLastItemVisibleListener != null) {
					mOnLastItemVisibleListener.onLastItemVisible();
				}
				mLastItemVisible = visible;
			}
		});
		return listView;
	}

	@Override
	protected void addHeaderLayout(View header) {
		getRefreshableView().addHeaderView(header, null, false);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (lv.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = lv.getChildAt(0);
		return first == null || first.getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastVisible = lv.getLastVisiblePosition();
		if (lastVisible < adapter.getCount() - 1) {
			return false;
		}
		View last = lv.getChildAt(lastVisible - lv.getFirstVisiblePosition());
		return last == null || last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}
}
