package com.ellero.activity;

import android.app.Application;
import android.os.Environment;

import com.melnedor.constant.POQDConstant;
import com.qdxwModel.afinal.bitmap.FinalBitmap;
import com.umeng.message.PushAgent;

/**
 * Creates what every screen shares before the first one starts: the picture loader, the
 * application context and the push agent.
 */
public class MyApplication extends Application {
	public static PushAgent mPushAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		POQDConstant.CONTEXT = this;
		POQDConstant.finalBitmap = FinalBitmap.create(this);
		POQDConstant.finalBitmap.configLoadingImage(R.drawable.pic_small_default);
		// Its cached pictures go in the folder that the Me tab's 清除缓存 deletes.
		POQDConstant.finalBitmap.configDiskCachePath(Environment.getExternalStorageDirectory() + "/2131623947");
		mPushAgent = PushAgent.getInstance(this);
	}
}
