/* Stand-in for the Umeng SDK (outside service, not rebuilt): a small working replacement written for this project's tests. */
package com.umeng.common.message;

/** Logging that forwards to android.util.Log. */
public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
