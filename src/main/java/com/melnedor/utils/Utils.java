/*
 * A single shared toast helper. Each getInstance call stores the caller's application context,
 * which both show methods use.
 */
package com.melnedor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers shared by the screens.
 */
public class Utils {
	private static Utils instance;
	private Context context;

	public static synchronized Utils getInstance(Context context) {
		if (instance == null) {
			instance = new Utils();
		}
		// Keeping the application context rather than a screen stops the static instance from
		// holding on to a finished Activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void showToastL(String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public void showToastS(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
