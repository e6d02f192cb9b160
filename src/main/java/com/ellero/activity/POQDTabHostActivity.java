/*
 * Builds the tab host with one tab for each title, and each tab runs its screen as an activity
 * inside it.
 */
package com.ellero.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnedor.utils.ActivityManager;

/**
 * The five tabs: news, subscriptions, live, apps and me.
 */
@SuppressWarnings("deprecation")
public class POQDTabHostActivity extends TabActivity {
	/**
	 * TITLES and SCREENS are parallel arrays: index i gives a tab's label and the class of its
	 * screen, so both must keep the same length and order.
	 */
	private static final String[] TITLES = { "新闻", "订阅", "直播", "应用", "我的" };
	private static final Class<?>[] SCREENS = { POQDMainActivity.class, POQDSubscribeActivity.class,
			POQDLiveActivity.class, POQDApplicationActivity.class, POQDUserActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabhost_layout);
		ActivityManager.getInstance().addActivity(this);
		TabHost tabHost = getTabHost();
		for (int i = 0; i < TITLES.length; i++) {
			// The title serves as both the tab's tag and its indicator text.
			tabHost.addTab(tabHost.newTabSpec(TITLES[i]).setIndicator(TITLES[i])
					.setContent(new Intent(this, SCREENS[i])));
		}
	}
}
