/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.horizontalScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The channel strip's scroller: a plain HorizontalScrollView (the app's helper drives it). */
public class WalkCloudsHorizontalScrollView extends HorizontalScrollView {

	public WalkCloudsHorizontalScrollView(Context context) {
		super(context);
	}

	public WalkCloudsHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
