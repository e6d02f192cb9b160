/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.gridView.dgridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qdxwView.gridView.dgridView.adapter.WalkCloudsDragAdapter;

/**
 * The user's channel grid. A long press picks an item up (it is hidden while held); releasing the
 * finger over another item moves it there through WalkCloudsDragAdapter.exchange(from, to). The
 * grid uses its own OnItemLongClickListener for this. It measures to its full height, so it can
 * sit inside a ScrollView.
 */
public class WalkCloudsDragGrid extends GridView {

	private int dragPosition = INVALID_POSITION;
	private View dragView;

	public WalkCloudsDragGrid(Context context) {
		super(context);
		init();
	}

	public WalkCloudsDragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				dragPosition = position;
				dragView = view;
				if (view != null) {
					view.setVisibility(INVISIBLE);
				}
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_UP:
			drop(pointToPosition((int) ev.getX(), (int) ev.getY()));
			cancelSuper(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
			drop(INVALID_POSITION);
			cancelSuper(ev);
			break;
		default:
			break;
		}
		return true;
	}

	private void drop(int to) {
		int from = dragPosition;
		dragPosition = INVALID_POSITION;
		if (dragView != null) {
			dragView.setVisibility(VISIBLE);
			dragView = null;
		}
		if (to != INVALID_POSITION && to != from && getAdapter() instanceof WalkCloudsDragAdapter) {
			((WalkCloudsDragAdapter) getAdapter()).exchange(from, to);
		}
	}

	private void cancelSuper(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
