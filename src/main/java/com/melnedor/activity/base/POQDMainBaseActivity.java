package com.melnedor.activity.base;

import android.support.v4.app.FragmentActivity;

import com.melnedor.constant.POQDConstant;

/**
 * Base of the news screen.
 */
public class POQDMainBaseActivity extends FragmentActivity {

	/** Reads the screen size when the welcome screen has not, and sizes the channel strip's items. */
	@SuppressWarnings("deprecation")
	protected void initData() {
		if (POQDConstant.ScreenWidth == 0) {
			POQDConstant.ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
			POQDConstant.ScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		}
		POQDConstant.POQItemWidth = POQDConstant.ScreenWidth / 5;
	}
}
