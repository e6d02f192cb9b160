/*
 * Base activity that creates the shared Utils and CyanSdk instances in onCreate, turns the back
 * key into a press-twice-to-exit gesture and swallows the menu key. It also forwards activity
 * results to UMShareAPI and releases it on destroy. Subclasses inherit the public httpUtils, pager
 * and mRefreshListView fields for their list screens.
 */
package com.melnedor.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.Utils;
import com.qdxwModel.afinal.activity.FinalActivity;
import com.qdxwView.R;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.UMShareAPI;

public class POQDBaseActivity extends FinalActivity{
	
	/**
	 * 新闻请求的http
	 */
	public POQDHttpUtils httpUtils=new POQDHttpUtils();
	/**
	 * 新闻列表的请求页数
	 */
	public int pager=1;
	/**
	 * 新闻滑动刷新组件
	 */
	public WalkCloudsRefreshListView mRefreshListView;
	/**
	 * 用程双击实现应用程序的点击
	 */
	private long mExitTime;
	/**
	 * 多工具类的实现
	 */
	protected Utils util=null;
	/**
	 * 畅言的sdk
	 */
	protected CyanSdk cyanSdk;
	
	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		util=Utils.getInstance(this);
		cyanSdk = CyanSdk.getInstance(this);
	}
	
	/**
	 * 实现双击推出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status=true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// mExitTime starts at 0, so the first back press always shows the hint toast and
			// starts a 2000 ms window. For example, presses at 10000 and 11500 ms exit through
			// ActivityManager, while presses at 10000 and 12500 ms only show the toast again.
			if(System.currentTimeMillis() - mExitTime > 2000){
				Toast.makeText(POQDBaseActivity.this, "再按一次退出"+getResources().getString(R.string.app_name),Toast.LENGTH_SHORT ).show();
				mExitTime = System.currentTimeMillis();   
            }else{
            	ActivityManager.getInstance().exit();
            }			
 			return status;
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			//菜单键被消费，不做处理
		}else{
		 // Keys other than back and menu get the default handling, and its result is returned.
		 status= super.onKeyDown(keyCode, event);
		}
		return status;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
	}
	
	protected void onDestroy(){
		super.onDestroy();
		UMShareAPI.get( this ).release();
	}

}
