/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles for a ViewPager, one per page title. Tapping a tab selects its page; an
 * indicator bar under the current tab follows the pager while it scrolls.
 */
public class WalkCloudsTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout mTabsContainer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mPager;

	private int mCurrentPosition;
	private float mCurrentOffset;

	private int mIndicatorHeight = 8;
	private int mIndicatorColor = 0xFF666666;
	private int mUnderlineHeight = 2;
	private int mUnderlineColor = 0x1A000000;
	private int mDividerColor = 0x1A000000;
	private int mDividerPadding = 12;
	private int mTabPadding = 24;
	private int mTextSize = 12;
	private int mTextColor = 0xFF666666;
	private Typeface mTypeface;
	private int mTypefaceStyle = Typeface.BOLD;

	public WalkCloudsTabStrip(Context context) {
		this(context, null);
	}

	public WalkCloudsTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds one tab per page title and follows the pager from now on. */
	public void setViewPager(ViewPager pager) {
		mPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(this);
		mCurrentPosition = pager.getCurrentItem();
		mCurrentOffset = 0f;
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tab.setTextColor(mTextColor);
			tab.setTypeface(mTypeface, mTypefaceStyle);
			tab.setSelected(i == mCurrentPosition);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mTabsContainer.getChildCount();
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();
		int width = mTabsContainer.getWidth();

		mPaint.setColor(mUnderlineColor);
		canvas.drawRect(0, height - mUnderlineHeight, width, height, mPaint);

		View current = mTabsContainer.getChildAt(Math.min(mCurrentPosition, count - 1));
		float left = current.getLeft();
		float right = current.getRight();
		if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			left += mCurrentOffset * (next.getLeft() - left);
			right += mCurrentOffset * (next.getRight() - right);
		}
		mPaint.setColor(mIndicatorColor);
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);

		mPaint.setColor(mDividerColor);
		for (int i = 0; i < count - 1; i++) {
			View tab = mTabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mPaint);
		}
	}

	private void scrollToTab(int position, float offset) {
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			int x = tab.getLeft() + (int) (offset * tab.getWidth());
			scrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPosition = position;
		mCurrentOffset = positionOffset;
		scrollToTab(position, positionOffset);
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPosition = position;
		mCurrentOffset = 0f;
		updateTabStyles();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
			mCurrentPosition = mPager.getCurrentItem();
			mCurrentOffset = 0f;
			scrollToTab(mCurrentPosition, 0f);
			updateTabStyles();
		}
	}

	public void setIndicatorHeight(int px) {
		mIndicatorHeight = px;
		invalidate();
	}

	public void setUnderlineHeight(int px) {
		mUnderlineHeight = px;
		invalidate();
	}

	/** Text size in pixels. */
	public void setTextSize(int px) {
		mTextSize = px;
		updateTabStyles();
	}

	public void setTextColor(int color) {
		mTextColor = color;
		updateTabStyles();
	}

	public void setTypeface(Typeface typeface, int style) {
		mTypeface = typeface;
		mTypefaceStyle = style;
		updateTabStyles();
	}

	public void setIndicatorColorResource(int resId) {
		mIndicatorColor = getResources().getColor(resId);
		invalidate();
	}

	/** Negative paddings are ignored. */
	public void setTabPaddingLeftRight(int px) {
		if (px >= 0) {
			mTabPadding = px;
			updateTabStyles();
		}
	}

	/** Negative paddings are ignored. */
	public void setDividerPadding(int px) {
		if (px >= 0) {
			mDividerPadding = px;
			invalidate();
		}
	}

	public void setDividerColor(int color) {
		mDividerColor = color;
		invalidate();
	}
}
