/*
 * FragmentActivity base that wires a ViewPager to a WalkCloudsTabStrip with one of two fragment
 * adapters, and repeats the press-back-twice exit gesture. Both setup methods build a fresh
 * adapter from the support fragment manager, keep many pages alive and style the strip. The text
 * size is picked from POQDConstant.ScreenWidth, so that static must already hold the screen width,
 * which getDisplaySize in the welcome base sets. The recommended variant may first replace
 * POQDConstant.RecommendedMessage before its adapter is created.
 */
package com.melnedor.activity.base;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.Toast;

import com.melnedor.adapters.POQDRecommendedAdapter;
import com.melnedor.adapters.POQDSubscribeAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.ActivityManager;
import com.qdxwView.viewpager.WalkCloudsTabStrip;
import com.umeng.socialize.UMShareAPI;
import com.ellero.activity.R;

public class POQDFragmentBaseActivity extends FragmentActivity{
	/**
	 * 滑动头标签的字体
	 */
	Typeface face;
	/**
	 * 用程双击实现应用程序的点击
	 */
	private long mExitTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 初始化viewpager的设置
	 * @param tabs 滑动头的类
	 * @param pager 滑动的类
	 * @param adapter 适配器
	 */
	public void setPOQDSubscribeAdapter(WalkCloudsTabStrip tabs, ViewPager pager, POQDSubscribeAdapter adapter) {
		pager.setAdapter(new POQDSubscribeAdapter(getSupportFragmentManager()));
		// Converts 3 dp to pixels for this screen's density; at density 2.0 the margin is 6 px,
		// with any fraction dropped by the int cast.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, this.getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// ViewPager keeps up to 17 pages on each side of the current one, so fragments are not
		// torn down and recreated while the user swipes across tabs.
		pager.setOffscreenPageLimit(17);
		tabs.setViewPager(pager);
		//滑块的高度
		tabs.setIndicatorHeight(6);
		tabs.setUnderlineHeight(0);
		// Text size depends on ScreenWidth, which getDisplaySize sets. Widths 480–540 get 25,
		// 541–720 get 40, and every other width, including below 480, gets 60.
		if(POQDConstant.ScreenWidth>=480&&POQDConstant.ScreenWidth<=540){
			tabs.setTextSize(25);
		}else if(POQDConstant.ScreenWidth>540&&POQDConstant.ScreenWidth<=720){
			tabs.setTextSize(40);
		}else{
			tabs.setTextSize(60);
		}
		tabs.setTextColor(0xff1078f7);
		tabs.setTypeface(face, Typeface.NORMAL);
		tabs.setIndicatorColorResource(R.color.bule);
		//使选项之间的距离变宽
		tabs.setTabPaddingLeftRight(-1000);
		tabs.setDividerPadding(-600);
		tabs.setBackgroundColor(0xffffffff);
		tabs.setDividerColor(0xffffffff);
	}
	
	/**
	 * 初始化viewpager的设置
	 * @param tabs 滑动头的类
	 * @param pager 滑动的类
	 * @param adapter 适配器
	 */
	public void setPOQDRecommendedAdapter(WalkCloudsTabStrip tabs, ViewPager pager, POQDRecommendedAdapter adapter) {
		// When DEVICE_HAVE is "1", the title array shrinks to one entry. The array is replaced
		// before the pager's adapter is created.
		if(POQDConstant.DEVICE_HAVE.equals("1")){
			POQDConstant.RecommendedMessage=new String[]{"我的推广"};
		}
		pager.setAdapter(new POQDRecommendedAdapter(getSupportFragmentManager()));
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, this.getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setOffscreenPageLimit(17);
		tabs.setViewPager(pager);
		//滑块的高度
		tabs.setIndicatorHeight(6);
		tabs.setUnderlineHeight(0);
		// These are the same width bands as in the subscribe setup; for example, a 600 px screen
		// falls in 541–720 and gets 40, and a 320 px screen gets 60.
		if(POQDConstant.ScreenWidth>=480&&POQDConstant.ScreenWidth<=540){
			tabs.setTextSize(25);
		}else if(POQDConstant.ScreenWidth>540&&POQDConstant.ScreenWidth<=720){
			tabs.setTextSize(40);
		}else{
			tabs.setTextSize(60);
		}
		tabs.setTextColor(0xff1078f7);
		tabs.setTypeface(face, Typeface.NORMAL);
		tabs.setIndicatorColorResource(R.color.bule);
		//使选项之间的距离变宽
		tabs.setTabPaddingLeftRight(-1000);
		tabs.setDividerPadding(-600);
		tabs.setBackgroundColor(0xffffffff);
		tabs.setDividerColor(0xffffffff);
	}
	
	/**
	 * 实现双击推出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
						boolean status=true;
						if(keyCode==KeyEvent.KEYCODE_BACK){
							// This is the same two-press rule as the other base activity: a second
							// back press within 2000 ms of the toast calls ActivityManager exit.
							if(System.currentTimeMillis() - mExitTime > 2000){
								Toast.makeText(POQDFragmentBaseActivity.this, "再按一次退出"+getResources().getString(com.qdxwView.R.string.app_name),Toast.LENGTH_SHORT ).show();
								mExitTime = System.currentTimeMillis();   
			            }else{
							ActivityManager.getInstance().exit();
			            }			
				 			// Back is reported as handled on both paths, so the default back
				 			// handling never runs for it here.
				 			return status;
						}else if(keyCode == KeyEvent.KEYCODE_MENU){
							//菜单键被消费，不做处理
						}else{
						 status= super.onKeyDown(keyCode, event);
						}
						return status;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
	}
	
	protected void onDestroy(){
		super.onDestroy();
		UMShareAPI.get( this ).release();
	}
}
