/*
 * Turns each TextView in a horizontal tab strip into a tab button; the constructor registers the
 * listener on its own TextView. A click marks that view selected at size 20, resets every sibling
 * to unselected at size 18, and moves the ViewPager to the clicked child's index. Tab order in the
 * LinearLayout therefore has to match page order in the pager.
 */
package com.melnedor.listeners;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class POQDHScrollViewSetOnItemClickListener implements View.OnClickListener{
	private LinearLayout horizontalScrollView_item_LinearLayout;
	private ViewPager viewPager;
	private TextView horizontalScrollView_item_TextView;
	private int index;
	private LinearLayout.LayoutParams params;
	
	public POQDHScrollViewSetOnItemClickListener(LinearLayout horizontalScrollView_item_LinearLayout,
			ViewPager viewPager,TextView horizontalScrollView_item_TextView,
			int index,LinearLayout.LayoutParams params) {
		this.horizontalScrollView_item_LinearLayout = horizontalScrollView_item_LinearLayout;
		this.viewPager = viewPager;
		this.horizontalScrollView_item_TextView = horizontalScrollView_item_TextView;
		this.index = index;
		this.params=params;
		
		this.horizontalScrollView_item_TextView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v == horizontalScrollView_item_TextView) {
			for (int i = 0; i < horizontalScrollView_item_LinearLayout
					.getChildCount(); i++) {
				// Every child of the strip is cast to TextView, so any other child type throws
				// ClassCastException.
				TextView localView = (TextView) horizontalScrollView_item_LinearLayout.getChildAt(i);
				if (localView != v) {
					localView.setSelected(false);
					localView.setTextSize(18);
				} else{
					localView.setSelected(true);
					localView.setTextSize(20);
					// The page is the loop index of the clicked child, e.g. clicking the third
					// child selects page 2.
					viewPager.setCurrentItem(i);
				}
					
			}
		}
	}

}
