/*
 * Hosts the main screen: a horizontal scrolling title bar over a ViewPager of fragments, built by
 * POQDHorizontalScrollView from views that InitView looks up. Before that object is built,
 * determineLocalCache replaces the static POQDConstant.POQHorizontalScrollViewTitle array with the
 * titles saved in the channel_info preferences, if any are saved. When the channel screen returns
 * CHANNELRESULT, the preferences are rewritten from that static array and the title bar is rebuilt
 * through a static call. The back key uses a two-press exit within two seconds and steps back in
 * the shared web view when it has history.
 */
package com.ellero.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDMainBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDPreferencesMethod;
import com.melnedor.views.POQDHorizontalScrollView;
import com.qdxwView.horizontalScrollView.WalkCloudsHorizontalScrollView;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class POQDMainActivity extends POQDMainBaseActivity
{
	LinearLayout imageView_more_LinearLayout;
	RelativeLayout horizontalScrollView_RelativeLayout;
	WalkCloudsHorizontalScrollView horizontalScrollView;
	LinearLayout horizontalScrollView_item_LinearLayout;
	public TextView horizontalScrollView_item_TextView;
	private ViewPager viewPager;
	private ArrayList<String> uChanelList = new ArrayList<String>();
	/**
	 * Read only once, as the starting index 0 passed to POQDHorizontalScrollView; an int is passed
	 * by value, so later changes here would not reach it.
	 */
	private int horizontalScrollView_SelectIndex = 0;
	private int mScreenWidth = 0;
	private int horizontalScrollView_Item_Width = 0;

	/** 水平滚动条的控件 左右 */
	public ImageView horizontalScrollView_shade_left_ImageView,
			horizontalScrollView_shade_right_ImageView;

	POQDHorizontalScrollView mPOQDHorizontalScrollView;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private ImageView more_imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_layout);
		ActivityManager.getInstance().addActivity(this);

		// InitView must come first because the views it finds are passed to
		// POQDHorizontalScrollView below. determineLocalCache also runs before that constructor,
		// so the static title array already holds any saved titles when the constructor runs.
		InitView();
		initData();
		determineLocalCache();

		mPOQDHorizontalScrollView = new POQDHorizontalScrollView(this,
				horizontalScrollView, horizontalScrollView_item_LinearLayout,
				horizontalScrollView_shade_left_ImageView,
				horizontalScrollView_shade_right_ImageView,
				imageView_more_LinearLayout,
				horizontalScrollView_RelativeLayout,
				horizontalScrollView_SelectIndex, horizontalScrollView_item_TextView,
				viewPager, getSupportFragmentManager());

		new POQDViewSetOnClickListener(this, more_imageView,
				"activity_main_layout_imageView_more");

		// The title map is static and is loaded from preferences only while it is null, so a later
		// instance of this screen reuses the map already loaded.
		if (POQDConstant.TitleMessageHashMap == null)
		{
			POQDConstant.TitleMessageHashMap = POQDPreferencesMethod
					.getChannelItem(this,
							POQDConstant.POQHorizontalScrollViewTitle);
		}
	}

	private void determineLocalCache()
	{
		// Every saved key is read, also past the length of the current title array, and empty
		// values are skipped.
		ArrayList ChannleList = getUserData(POQDConstant.POQHorizontalScrollViewTitle);
		// With nothing saved, the static titles stay as they are; otherwise a new array of the
		// saved count replaces them, so three saved titles give a three-element array.
		if (ChannleList.size() != 0)
		{
			POQDConstant.POQHorizontalScrollViewTitle = new String[ChannleList
					.size()];
			for (int i = 0; i < ChannleList.size(); i++)
			{
				POQDConstant.POQHorizontalScrollViewTitle[i] = ChannleList.get(
						i).toString();
			}
		}

	}

	public void InitView()
	{
		horizontalScrollView = (WalkCloudsHorizontalScrollView) findViewById(R.id.horizontalScrollView);

		horizontalScrollView_item_LinearLayout = (LinearLayout) findViewById(R.id.horizontalScrollView_item_LinearLayout);

		imageView_more_LinearLayout = (LinearLayout) findViewById(R.id.imageView_more_LinearLayout);

		horizontalScrollView_RelativeLayout = (RelativeLayout) findViewById(R.id.horizontalScrollView_RelativeLayout);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		more_imageView = (ImageView) findViewById(R.id.activity_main_layout_imageView_more);

		horizontalScrollView_shade_left_ImageView = (ImageView) findViewById(R.id.horizontalScrollView_shade_left);
		horizontalScrollView_shade_right_ImageView = (ImageView) findViewById(R.id.horizontalScrollView_shade_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		switch (requestCode)
		{
		case POQDConstant.CHANNELREQUEST:
			// POQDChannelActivity sets CHANNELRESULT after saving a changed channel list.
			if (resultCode == POQDConstant.CHANNELRESULT)
			{
				// Clearing first removes keys left by a longer earlier list: saving 4 titles after
				// 6 would otherwise leave keys "4" and "5" behind.
				clearUserData();
				setUserData(POQDConstant.POQHorizontalScrollViewTitle);
				POQDHorizontalScrollView.setHorizontalScrollViewInitView();
			}
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void clearUserData()
	{
		SharedPreferences userInfo = getSharedPreferences("channel_info",
				MODE_PRIVATE);
		userInfo.edit().clear().commit();
	}

	private void setUserData(String[] channleArray)
	{

		SharedPreferences userInfo = getSharedPreferences("channel_info",
				MODE_PRIVATE);

		for (int i = 0; i < channleArray.length; i++)
		{
			// Each title is stored under its index as the key, with one synchronous commit per
			// entry.
			userInfo.edit().putString(String.valueOf(i), channleArray[i])
					.commit();
		}
	}

	private ArrayList getUserData(String[] channleArray)
	{

		SharedPreferences userInfo = getSharedPreferences("channel_info",
				MODE_PRIVATE);

		ArrayList<String> ChannleList = new ArrayList<String>();

		// The array argument is only checked for null; its contents and length play no part in the
		// read.
		if (channleArray != null)
		{
			// The saved keys are "0" to "n-1", n being the saved list's length.
			for (int i = 0; i < userInfo.getAll().size(); i++)
			{
				String channel = userInfo.getString(String.valueOf(i), "");

				// Missing keys read as "" and are dropped with the empty values. With keys "0" and
				// "2" stored, the loop runs for i = 0 and 1 and returns one title.
				if (!channel.equals(""))
				{
					ChannleList.add(channel);
				}

			}
		}

		return ChannleList;
	}

	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always passes the two-second test.
	 */
	private long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean status = true;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// A press more than two seconds after the last toast shows the toast and restarts the
			// window, and it also steps the shared web view back when that view has history. A
			// press within two seconds calls ActivityManager.exit.
			if (System.currentTimeMillis() - mExitTime > 2000
					&& POQDConstant.web_news != null
					&& POQDConstant.web_news.canGoBack())
			{
				POQDConstant.web_news.goBack();
				Toast.makeText(
						this,
						"再按一次退出"
								+ POQDMainActivity.this.getResources()
										.getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			}
			else if (System.currentTimeMillis() - mExitTime > 2000)
			{
				Toast.makeText(
						this,
						"再按一次退出"
								+ POQDMainActivity.this.getResources()
										.getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			}
			else
			{
				ActivityManager.getInstance().exit();
			}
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
