/*
 * Lets the user edit which channels appear: one drag grid holds the user's channels and a second
 * grid holds the rest, each backed by its own adapter. initView must run before initChannelData,
 * because that method sets adapters on the grids and text on the title views that initView looks
 * up. The grids and adapters are handed to POQDGridViewSetOnItemClickListener and
 * POQDChannelActivityLogical. On leaving, the user adapter's isListChanged flag decides whether
 * POQDChannelActivityLogical.saveChannel runs and, on the back-key and back-image paths, whether
 * CHANNELRESULT is set for the caller.
 */
package com.ellero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDGridViewSetOnItemClickListener;
import com.melnedor.logical.POQDChannelActivityLogical;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDBaseActivityTools;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.gridView.dgridView.WalkCloudsDragGrid;
import com.qdxwView.gridView.dgridView.WalkCloudsOtherGridView;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsDragAdapter;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsOtherAdapter;
import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.util.ArrayList;

public class POQDChannelActivity extends Activity
{
	ImageView activity_title_layout_backimg ;
	TextView activity_title_layout_titlename ;
	
	/** 频道管理 */
	private WalkCloudsDragGrid userGridView;

	private WalkCloudsOtherGridView otherGridView;

	WalkCloudsOtherAdapter otherAdapter;

	WalkCloudsDragAdapter userAdapter;
	/** 其它栏目的频道 */
	ArrayList<WalkCloudsChannelItem> otherChannelList = new ArrayList<WalkCloudsChannelItem>();

	/** 用户栏目的频道 */
	ArrayList<WalkCloudsChannelItem> userChannelList = new ArrayList<WalkCloudsChannelItem>();

	/** 是否在移动 */
	boolean isMove = false;
	
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_channel_layout);
		ActivityManager.getInstance().addActivity(this);
		
		initView();
		initChannelData();
	}
	@Override
	public void onBackPressed()
	{
		// When the list changed, the channels are saved and POQDTabHostActivity is started, and
		// super.onBackPressed is not called; only an unchanged list reaches super.onBackPressed.
		// Both paths play the slide-in-left, slide-out-right animation.
		boolean status=true ;
		if(userAdapter.isListChanged())
		{
			POQDChannelActivityLogical.saveChannel() ;
			POQDActivityMethod.startActivity(this, POQDTabHostActivity.class) ;
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		else
		{
			status=false;
		}
		if(!status)
		{
			super.onBackPressed() ;
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A changed list is saved and returned with CHANNELRESULT, which the main screen
			// checks under CHANNELREQUEST to rebuild its tabs. An unchanged back press goes to the
			// framework, which ends in onBackPressed.
			if(userAdapter.isListChanged())
			{
				POQDChannelActivityLogical.saveChannel() ;
				Intent intent = new Intent();
				setResult(POQDConstant.CHANNELRESULT, intent);
				finish();
			}
			else
			{
				status = super.onKeyDown(keyCode, event);
			}
			break;
		// Menu is consumed with no action and reported as handled.
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			status = super.onKeyDown(keyCode, event);
			break;
		}
		return status;
	}

	/** 初始化数据 */
	private void initChannelData()
	{
		//获得用户数据
		userChannelList=(ArrayList<WalkCloudsChannelItem>) POQDBaseActivityTools.getUserChannel() ;
		//获得其他数据
		POQDBaseActivityTools mPOQDBaseActivityTools=new POQDBaseActivityTools() ;
		// The user list comes from a static call, while the other list needs an instance. Both
		// results are cast to ArrayList, so any other List type returned here would throw a
		// ClassCastException.
		otherChannelList=(ArrayList<WalkCloudsChannelItem>) mPOQDBaseActivityTools.getOtherChannel() ;
		
		userAdapter = new WalkCloudsDragAdapter(this, userChannelList);
		// 已推荐的GRID的ADAPTER
		userGridView.setAdapter(userAdapter);
		otherAdapter = new WalkCloudsOtherAdapter(this, otherChannelList);
		otherGridView.setAdapter(otherAdapter);
		// 绑定监听
		new POQDGridViewSetOnItemClickListener(this, userGridView, otherGridView, userAdapter, otherAdapter) ;
		//逻辑
		new POQDChannelActivityLogical(this, userAdapter, otherAdapter) ;
		
		activity_title_layout_titlename.setText(getText(R.string.activity_channel_layout_drawer_btn_rss));
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		
		activity_title_layout_backimg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unlike the back key, this always finishes, so an unchanged list closes with no
				// result set and a changed one closes with CHANNELRESULT.
				if(userAdapter.isListChanged())
				{
					POQDChannelActivityLogical.saveChannel() ;
					Intent intent = new Intent();
					POQDChannelActivity.this.setResult(POQDConstant.CHANNELRESULT, intent);
				}
				POQDChannelActivity.this.finish();
			}
		});
	}

	/** 初始化布局 */
	private void initView() 
	{
		// Views are found by id here, as this class extends Activity and has no annotated fields.
		userGridView = (WalkCloudsDragGrid) findViewById(R.id.activity_channel_layout_userChannelGridView);
		otherGridView = (WalkCloudsOtherGridView) findViewById(R.id.activity_channel_layout_otherChannelGridView);
		activity_title_layout_titlename=(TextView)findViewById(R.id.activity_title_layout_titlename) ;
		activity_title_layout_backimg=(ImageView)findViewById(R.id.activity_title_layout_backimg) ;
	}
}
