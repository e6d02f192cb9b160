/* Stand-in for the Umeng SDK (outside service, not rebuilt): a small working replacement written for this project's tests. */
package com.umeng.analytics;

import android.content.Context;

/** Analytics session hooks; nothing is recorded or sent. */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
