/* Stand-in for the Umeng SDK (outside service, not rebuilt): a small working replacement written for this project's tests. */
package com.umeng.message;

import android.content.Context;

/** Push switch: one shared instance keeping whether push is enabled (initially true). */
public class PushAgent {
	private static PushAgent sInstance;

	private boolean enabled = true;

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent();
		}
		return sInstance;
	}

	public synchronized void enable() {
		enabled = true;
	}

	public synchronized void disable() {
		enabled = false;
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}
}
