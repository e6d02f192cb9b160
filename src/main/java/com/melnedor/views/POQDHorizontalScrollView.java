/*
 * Builds the news screen's channel strip and ties it to the ViewPager. The constructor records
 * itself in the static field current and calls initView. initView fills itemLayout with a TextView
 * and click listener per title, installs a new POQDNewsPagerAdapter and selects selectIndex.
 * onPageSelected keeps the strip in step with swipes by marking the new item, enlarging its text
 * and scrolling it to the middle. setHorizontalScrollViewInitView rebuilds whichever strip current
 * holds.
 */
package com.melnedor.views;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.adapters.POQDNewsPagerAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDHScrollViewSetOnItemClickListener;
import com.qdxwView.horizontalScrollView.WalkCloudsHorizontalScrollView;

/**
 * The news screen's channel strip and its pager: one TextView per entry of
 * POQDConstant.POQHorizontalScrollViewTitle, one POQDLocalFragment page per channel.
 */
public class POQDHorizontalScrollView implements ViewPager.OnPageChangeListener {
	/** The strip on screen, rebuilt by setHorizontalScrollViewInitView after the channel manager saves. */
	private static POQDHorizontalScrollView current;
	private final Activity activity;
	private final WalkCloudsHorizontalScrollView horizontalScrollView;
	private final LinearLayout itemLayout;
	private final ViewPager viewPager;
	private final FragmentManager fragmentManager;
	/**
	 * The selected channel's index, updated on every page change and reset to 0 on a rebuild.
	 */
	private int selectIndex;

	public POQDHorizontalScrollView(Activity activity, WalkCloudsHorizontalScrollView horizontalScrollView,
			LinearLayout itemLayout, ImageView shadeLeft, ImageView shadeRight, LinearLayout moreLayout,
			RelativeLayout scrollLayout, int selectIndex, TextView itemTextView, ViewPager viewPager,
			FragmentManager fragmentManager) {
		this.activity = activity;
		this.horizontalScrollView = horizontalScrollView;
		this.itemLayout = itemLayout;
		this.selectIndex = selectIndex;
		this.viewPager = viewPager;
		this.fragmentManager = fragmentManager;
		// Each new strip replaces the previous one in current, so only the latest strip can be
		// rebuilt.
		current = this;
		initView();
	}

	/** Rebuilds the strip and the pager from the current channel titles. */
	public static void setHorizontalScrollViewInitView() {
		// Before any strip has been built, a rebuild request does nothing.
		if (current != null) {
			// Going back to the first channel keeps the old index from pointing past the end of a
			// shorter title list.
			current.selectIndex = 0;
			current.initView();
		}
	}

	private void initView() {
		POQDConstant.horizontalScrollView_item_LinearLayout = itemLayout;
		// Clearing first stops a rebuild from adding the titles a second time.
		itemLayout.removeAllViews();
		String[] titles = POQDConstant.POQHorizontalScrollViewTitle;
		for (int i = 0; i < titles.length; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			TextView textView = new TextView(activity);
			textView.setText(titles[i]);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(24, 0, 24, 0);
			textView.setTextColor(0xff333333);
			// Sizes are in sp: 20 for the selected item and 18 for the rest, the same pair
			// onPageSelected uses, so they must change together.
			textView.setTextSize(i == selectIndex ? 20 : 18);
			textView.setSelected(i == selectIndex);
			itemLayout.addView(textView, params);
			// The listener is made with the item's view and its index i; the strip keeps no
			// reference to it.
			new POQDHScrollViewSetOnItemClickListener(itemLayout, viewPager, textView, i, params);
		}
		// A new adapter on each build gives the pager one page per current title; it is also
		// stored in POQDConstant.mAdapetr.
		POQDConstant.mAdapetr = new POQDNewsPagerAdapter(fragmentManager);
		viewPager.setAdapter(POQDConstant.mAdapetr);
		viewPager.setOnPageChangeListener(this);
		// Set after the adapter, so the pager already has the page being selected.
		viewPager.setCurrentItem(selectIndex);
	}

	@Override
	public void onPageSelected(int position) {
		selectIndex = position;
		// Each child is cast to TextView, which holds because initView adds only TextViews to
		// itemLayout.
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			TextView textView = (TextView) itemLayout.getChildAt(i);
			textView.setSelected(i == position);
			textView.setTextSize(i == position ? 20 : 18);
		}
		// getChildAt gives null for a position with no item, and then the scroll is skipped.
		TextView selected = (TextView) itemLayout.getChildAt(position);
		if (selected != null) {
			// Centres the item in the strip. For an item at left 400 with width 120 in a strip 720
			// wide, the target is 400 + 60 - 360 = 100; near the ends the scroll view keeps the
			// value within range.
			horizontalScrollView.smoothScrollTo(
					selected.getLeft() + selected.getWidth() / 2 - horizontalScrollView.getWidth() / 2, 0);
		}
	}

	/**
	 * Only the selected page matters, so scroll progress and state changes are ignored.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
