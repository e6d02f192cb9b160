/*
 * Hosts the subscription tabs: the inherited setPOQDSubscribeAdapter wires the tab strip and
 * ViewPager to the adapter held in POQDConstant, and the add-subscription image gets a shared
 * click listener. When any started activity returns, onActivityResult calls the most recently
 * attached fragment that implements AddSubscribeListener with a fixed message.
 */
package com.ellero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.melnedor.activity.base.POQDFragmentBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.qdxwView.viewpager.WalkCloudsTabStrip;

public class POQDSubscribeActivity extends POQDFragmentBaseActivity {

	private WalkCloudsTabStrip activity_subscribe_layout_tabs;

	private ViewPager activity_subscribe_layout_pager;

	private ImageView activity_subscribe_layout_add_subscribe_image;

	AddSubscribeListener addSubscribeListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_layout);

		ActivityManager.getInstance().addActivity(this);

		activity_subscribe_layout_tabs = (WalkCloudsTabStrip) findViewById(R.id.activity_subscribe_layout_tabs);
		activity_subscribe_layout_pager = (ViewPager) findViewById(R.id.activity_subscribe_layout_pager);
		activity_subscribe_layout_add_subscribe_image = (ImageView) findViewById(R.id.activity_subscribe_layout_add_subscribe_image);

		setPOQDSubscribeAdapter(activity_subscribe_layout_tabs,
				activity_subscribe_layout_pager, POQDConstant.POQDSubscribeAdapter);
		new POQDViewSetOnClickListener(this,
				activity_subscribe_layout_add_subscribe_image,
				"activity_subscribe_layout_add_subscribe_image");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every result, whatever the codes or data.
		addSubscribeListener.onAddSubscribeListener("数据刷新！");
	}

	public interface AddSubscribeListener {
		void onAddSubscribeListener(String msg);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		// A fragment that does not implement AddSubscribeListener fails the cast silently, and the
		// earlier listener stays in place.
		try {
			addSubscribeListener = (AddSubscribeListener) fragment;
		} catch (Exception e) {

		}
		super.onAttachFragment(fragment);
	}

}
