/*
 * Shows the user's push messages in a pull-to-refresh list, using the live screen's layout with a
 * fixed title and a visible back image. onCreate looks up the list and the layout's default
 * button, builds a POQDHttpUtils with the progress layout and that button, and starts an
 * asynchronous GET. The request, the page entry in PageHashMap and both list listeners share the
 * key POQDMyListMessageItem[0].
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

public class POQDMyInformationActivity extends POQDBaseActivity
{
	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	@ViewInject(id = R.id.activity_title_layout_default_process)
	RelativeLayout activity_title_layout_default_process;

	Button fragment_local_layout_default_Button;
	
	/**
	 * Set to 1 here, so the first request asks for page 1. Code in this class reads this field
	 * rather than any superclass field of the same name.
	 */
	int pager=1 ;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_live_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_title_layout_titlename.setText("我的消息");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);

		// The button is looked up before POQDHttpUtils is built, so the helper receives the found
		// view.
		fragment_local_layout_default_Button = (Button) findViewById(R.id.activity_live_layout_default_Button);
		POQDHttpUtils httpUtils = new POQDHttpUtils(
				activity_title_layout_default_process,
				fragment_local_layout_default_Button);

		mRefreshListView = (WalkCloudsRefreshListView) findViewById(R.id.activity_live_layout_refresh_list);

		// The page number goes in the middle of the URL, and a fixed aid parameter follows it.
		String url = POQDConstant.POQDMyPushMessageUrlString
				+ pager
				+ "&aid=85";
		httpUtils.asynGet(this, url, mRefreshListView, POQDConstant.POQDMyListMessageItem[0]);
		POQDConstant.PageHashMap.put(POQDConstant.POQDMyListMessageItem[0], pager);
		
		new POQDListViewSetOnRefreshListener(this, mRefreshListView,POQDConstant.POQDMyListMessageItem[0]);
		new POQDListViewSetOnItemClickListener(this, mRefreshListView,POQDConstant.POQDMyListMessageItem[0]);
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg,"activity_title_layout_titlename");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the screen and menu is swallowed, both reported as handled; other keys go
		// to the superclass.
		boolean status = true;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			status = super.onKeyDown(keyCode, event);
			break;
		}
		return status;
	}
}
