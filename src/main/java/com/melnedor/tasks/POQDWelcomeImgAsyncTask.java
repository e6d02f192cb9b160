/*
 * Picks the welcome picture in the background and then leaves the welcome screen. When the change
 * flag is "1", it downloads startPic, stores it through POQDLocalMemory and uses it; otherwise, or
 * when that fails, it uses the stored copy. onPostExecute shows the picture when there is one and,
 * SHOW_MILLIS later, opens POQDTabHostActivity through POQDActivityMethod.welcomeDoAcivity, which
 * also finishes this screen.
 */
package com.melnedor.tasks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ellero.activity.POQDTabHostActivity;
import com.melnedor.models.POQDWelcomeInterfaceModel;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDLocalMemory;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the welcome picture, fetched when it changed ("1") and kept in local memory, else the kept
 * one; then opens the tab host.
 */
public class POQDWelcomeImgAsyncTask extends AsyncTask<Void, Void, Bitmap> {
	/** How long the picture stays before the tab host opens. */
	public static final int SHOW_MILLIS = 1500;
	/**
	 * Must be an Activity, because onPostExecute casts it to one.
	 */
	private final Context context;
	private final ImageView imageView;
	private final POQDWelcomeInterfaceModel welcomeInterface;
	private final POQDLocalMemory localMemory;

	public POQDWelcomeImgAsyncTask(Context context, ImageView imageView, POQDWelcomeInterfaceModel welcomeInterface,
			POQDLocalMemory localMemory) {
		this.context = context;
		this.imageView = imageView;
		this.welcomeInterface = welcomeInterface;
		this.localMemory = localMemory;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		if ("1".equals(welcomeInterface.getIsChange())) {
			// The URL is trimmed of surrounding spaces before opening, and the stream closes when
			// the block ends.
			try (InputStream in = new URL(welcomeInterface.getStartPic().trim()).openStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// decodeStream returns null for data that is not an image; then nothing is saved
				// and the stored copy is used instead.
				if (bitmap != null) {
					localMemory.saveBitmap(context, bitmap);
					return bitmap;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when nothing changed, the download failed or decoding failed; it gives null when
		// no picture was ever stored.
		return localMemory.getBitmap(context);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		// The delay is posted whether or not a picture was found, so the tab host opens in every
		// case.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				POQDActivityMethod.welcomeDoAcivity((Activity) context, POQDTabHostActivity.class);
			}
		}, SHOW_MILLIS);
	}
}
