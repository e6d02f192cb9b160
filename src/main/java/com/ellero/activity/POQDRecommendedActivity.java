/*
 * Hosts a tab strip and ViewPager, which the inherited setPOQDRecommendedAdapter sets up, and
 * passes a phone number returned by another activity on to a fragment. onAttachFragment remembers
 * the latest attached fragment that implements OnMainListener. onActivityResult hands that
 * listener the "userPhoneNum" extra whenever a result carries an intent.
 */
package com.ellero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.melnedor.activity.base.POQDFragmentBaseActivity;
import com.melnedor.adapters.POQDRecommendedAdapter;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.qdxwView.viewpager.WalkCloudsTabStrip;

public class POQDRecommendedActivity extends POQDFragmentBaseActivity {

	private WalkCloudsTabStrip activity_recommended_layout_tabs;

	private ViewPager activity_recommended_layout_pager;

	POQDRecommendedAdapter POQDRecommendedAdapter;

	private ImageView activity_recommended_layout_leftBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommended_layout);

		ActivityManager.getInstance().addActivity(this);

		activity_recommended_layout_tabs = (WalkCloudsTabStrip) findViewById(R.id.activity_recommended_layout_tabs);
		activity_recommended_layout_pager = (ViewPager) findViewById(R.id.activity_recommended_layout_pager);
		setPOQDRecommendedAdapter(activity_recommended_layout_tabs,
				activity_recommended_layout_pager, POQDRecommendedAdapter);
		activity_recommended_layout_leftBtn = (ImageView) findViewById(R.id.activity_recommended_layout_leftBtn);
		new POQDViewSetOnClickListener(this, activity_recommended_layout_leftBtn,
				"activity_title_layout_titlename");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are not checked; any result with an intent is forwarded.
		if (data != null) {
			Log.d("zxl", "onActivityResult");
			String userPhoneNum = data.getStringExtra("userPhoneNum");
			mainListener.onMainAction(userPhoneNum);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and Menu is swallowed, both returning true; any other key goes to the
		// superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Implemented by a fragment that takes the phone number delivered through onActivityResult.
	 */
	public interface OnMainListener {
		void onMainAction(String phoneNum);
	}

	private OnMainListener mainListener;

	@Override
	public void onAttachFragment(Fragment fragment) {
		// A fragment that does not implement OnMainListener fails the cast; the exception is
		// swallowed, and mainListener keeps the fragment set earlier.
		try {
			mainListener = (OnMainListener) fragment;
		} catch (Exception e) {

		}
		super.onAttachFragment(fragment);
	}

}
