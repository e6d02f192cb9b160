/*
 * Shows the logged-in user's collected items in a pull-to-refresh list, reusing the live screen's
 * layout. The request URL puts the page between two constant parts and POQDConstant.LoginUserID at
 * the end. The request, the saved page and both list listeners share the key
 * POQDMyListMessageItem[1], which is also the title. The static MyCollectListAdapter in
 * POQDConstant is set to null both on entry and on the back key.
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

/**
 * 我的收藏
 */
public class POQDMyCollectionActivity extends POQDBaseActivity
{
	@ViewInject(id=R.id.activity_live_layout_default_Button)
	Button activity_live_layout_default_Button ;
	
	@ViewInject(id=R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename ;
	
	@ViewInject(id=R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg ;
	@ViewInject(id = R.id.activity_title_layout_default_process)
	RelativeLayout fragment_local_layout_default_process ;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_live_layout);
		ActivityManager.getInstance().addActivity(this);
		
		// The title and the list key both come from the second entry of POQDMyListMessageItem; the
		// message screen uses the first.
		activity_title_layout_titlename.setText(POQDConstant.POQDMyListMessageItem[1]);
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		
		mRefreshListView=(WalkCloudsRefreshListView)findViewById(R.id.activity_live_layout_refresh_list) ;
		POQDHttpUtils httpUtils=new POQDHttpUtils(fragment_local_layout_default_process,activity_live_layout_default_Button) ;
		fragment_local_layout_default_process = (RelativeLayout) findViewById(R.id.activity_title_layout_default_process);
		// A new screen builds a new adapter, so what was collected since the last visit shows.
		POQDConstant.MyCollectListAdapter=null ;
		// String concatenation turns a null LoginUserID into the text "null" at the end of the
		// URL, so the user id must be set before this screen opens.
		String url=POQDConstant.POQDMyCollectionUrlStringOnePart+pager+POQDConstant.POQDMyCollectionUrlStringTwoPart+POQDConstant.LoginUserID ;
		httpUtils.asynGet(this, url, mRefreshListView, POQDConstant.POQDMyListMessageItem[1]) ;
		// The page used for this first request is stored under the same key that the refresh
		// listener is given.
		POQDConstant.PageHashMap.put(POQDConstant.POQDMyListMessageItem[1], pager);
		
		new POQDListViewSetOnRefreshListener(this, mRefreshListView,POQDConstant.POQDMyListMessageItem[1]) ;
		new POQDListViewSetOnItemClickListener(this, mRefreshListView, POQDConstant.POQDMyListMessageItem[1]) ;
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename") ;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean status=true ;
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			// The shared static adapter is dropped on the back key, before the screen closes.
			POQDConstant.MyCollectListAdapter=null ;
			finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			status=super.onKeyDown(keyCode, event);
			break;
		}
		return status;
	}
}
