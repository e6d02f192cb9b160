/*
 * Links a SlideSwitch to the push service. The constructor registers this object as the switch's
 * listener. open and close each show a toast, then enable or disable MyApplication.mPushAgent and
 * save "1" or "0" under the key "push" in the private "user_push_first" preferences.
 */
package com.melnedor.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.qdxwView.slideSwitch.SlideSwitch;
import com.ellero.activity.MyApplication;

/**
 * 
 * 实现SlideSwitch的接口，处理对应接口的对应方法
 * 
 */
public class POQDSViewSetSlideListener implements SlideSwitch.SlideListener {

	SlideSwitch slide;
	Context context;

	public POQDSViewSetSlideListener(SlideSwitch slide, Context context) {
		this.slide = slide;
		this.context = context;
		// 注册监听器
		this.slide.setSlideListener(this);

	}

	@Override
	public void open() {
		Toast.makeText(context, "推送打开", Toast.LENGTH_SHORT).show();
		MyApplication.mPushAgent.enable();
		setUserSelectPushData();

	}

	@Override
	public void close() {
		Toast.makeText(context, "推送关闭", Toast.LENGTH_SHORT).show();
		MyApplication.mPushAgent.disable();
		setUserNotPushData();
	}
	
	public void setUserSelectPushData() {
		SharedPreferences pref = context.getSharedPreferences(
				"user_push_first", Context.MODE_PRIVATE);
		// commit() writes synchronously, so the stored choice is saved before the switch callback
		// returns.
		pref.edit().putString("push", "1").commit();
		MyApplication.mPushAgent.enable();
	}

	public void setUserNotPushData() {
		SharedPreferences pref = context.getSharedPreferences(
				"user_push_first", Context.MODE_PRIVATE);
		pref.edit().putString("push", "0").commit();
		MyApplication.mPushAgent.disable();
	}
}
