/*
 * Shows the special-topics list. onCreate builds the list URL from the inherited pager value and
 * two POQDConstant parts, starts an asynchronous load into the inherited mRefreshListView through
 * POQDHttpUtils, and attaches shared refresh and item-click listeners. The same key string is
 * passed to the load, the PageHashMap entry and both listeners.
 */
package com.ellero.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDSpecialTopicsActivity extends POQDBaseActivity {

	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;

	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_special_topics_layout_titlename;

	/**
	 * Injected by the title layout's id, but onCreate reassigns it from this layout's own progress
	 * id before handing it to POQDHttpUtils.
	 */
	@ViewInject(id = R.id.activity_title_layout_default_process)
	RelativeLayout activity_special_topics_layout_default_process;

	@ViewInject(id = R.id.activity_live_layout_default_Button)
	Button activity_live_layout_default_Button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_topics_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_special_topics_layout_titlename.setText("专题");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		mRefreshListView = (WalkCloudsRefreshListView) findViewById(R.id.activity_special_topics_layout_refresh_list);
		// Built once, with the page number pager holds when onCreate runs.
		String urlString = "http://api.example/api/posts.ashx?action=list&per=20&page="
				+ pager + POQDConstant.POQDNewsTwoPartUrl
				+ POQDConstant.POQDSpecialTopicsID;

		activity_special_topics_layout_default_process = (RelativeLayout) findViewById(R.id.activity_special_topics_layout_process);
		// Gets the reassigned progress layout, not the injected one.
		POQDHttpUtils httpUtils = new POQDHttpUtils(
				activity_special_topics_layout_default_process);

		httpUtils.asynGet(this, urlString, mRefreshListView, "专题");
		POQDConstant.PageHashMap.put("专题", pager);
		new POQDListViewSetOnRefreshListener(this, mRefreshListView, "专题");
		new POQDListViewSetOnItemClickListener(this, mRefreshListView, "专题");
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg,
				"activity_title_layout_titlename");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and Menu is swallowed, both reporting the key as handled; other keys go to
		// the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
