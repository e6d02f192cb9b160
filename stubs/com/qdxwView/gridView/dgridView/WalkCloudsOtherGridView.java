/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.gridView.dgridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The grid of channels the user has not chosen; measures to its full height (fits in a ScrollView). */
public class WalkCloudsOtherGridView extends GridView {

	public WalkCloudsOtherGridView(Context context) {
		super(context);
	}

	public WalkCloudsOtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
