/*
 * Loads a paged news list into a pull-to-refresh list. onCreate builds a list URL from the current
 * page, starts an asynchronous GET through POQDHttpUtils, and records that page in the shared
 * POQDConstant.PageHashMap. The request, the page entry and the refresh and item click listeners
 * all use the one key POQDLiveName.
 */
package com.ellero.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 掌上直播
 */
public class POQDLiveActivity extends POQDBaseActivity
{
	@ViewInject(id=R.id.activity_live_layout_default_Button)
	Button activity_live_layout_default_Button ;
	@ViewInject(id = R.id.activity_title_layout_default_process)
	RelativeLayout activity_title_layout_default_process ;
	@ViewInject(id=R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename ;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_live_layout);
		ActivityManager.getInstance().addActivity(this);
		
		activity_title_layout_titlename.setText("掌上直播");
		
		// mRefreshListView and pager are not declared in this class, so they are inherited.
		mRefreshListView=(WalkCloudsRefreshListView)findViewById(R.id.activity_live_layout_refresh_list) ;
		// The URL carries the page number, a page size of 20 and a fixed category.
		String urlString="http://news.example/api/posts.ashx?action=list&per=20&page="+pager+"&category=1800" ;
		POQDHttpUtils httpUtils=new POQDHttpUtils(activity_title_layout_default_process,activity_live_layout_default_Button) ;
		activity_title_layout_default_process=(RelativeLayout)findViewById(R.id.activity_title_layout_default_process) ;
		activity_live_layout_default_Button=(Button)findViewById(R.id.activity_live_layout_default_Button) ;
		// The request is tagged with POQDLiveName, the same key used for the page entry and for
		// both listeners below.
		httpUtils.asynGet(this, urlString, mRefreshListView, POQDConstant.POQDLiveName) ;
		POQDConstant.PageHashMap.put(POQDConstant.POQDLiveName, pager) ;
		
		new POQDListViewSetOnRefreshListener(this, mRefreshListView,POQDConstant.POQDLiveName) ;
		new POQDListViewSetOnItemClickListener(this, mRefreshListView, POQDConstant.POQDLiveName) ;
	}
}
