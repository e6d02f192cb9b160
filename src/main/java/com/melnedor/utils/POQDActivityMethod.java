/*
 * Static helpers that start screens with Intents carrying string extras under the keys those
 * screens read. startActivity and welcomeDoAcivity also finish the caller, while doActivity and
 * the startActivityIntent, startSubscribebIntent and startCollectActivityIntent helpers leave it
 * open. saveBitmap shrinks a picture, writes it as a JPEG and publishes it through
 * POQDConstant.IMG_URl and POQDConstant.BidImageView.
 */
package com.melnedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.melnedor.constant.POQDConstant;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts screens with the extras their targets read: urlValue, titleName, Visibility, styleValue,
 * collect and contype.
 */
public class POQDActivityMethod {

	/** Opens cls and closes the calling screen. */
	public static void startActivity(Context context, Class<?> cls) {
		// The target is started before the caller is finished; a context that is not an Activity
		// is only used to start it.
		doActivity(context, cls);
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public static void doActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * The overloads build on each other: urlValue alone, then titleName, then one more extra
	 * (Visibility, contype or collect) chosen by the method.
	 */
	public static void startActivityIntent(Context context, Class<?> cls, String urlValue) {
		context.startActivity(new Intent(context, cls).putExtra("urlValue", urlValue));
	}

	public static void startActivityIntent(Context context, Class<?> cls, String urlValue, String titleName) {
		context.startActivity(new Intent(context, cls).putExtra("urlValue", urlValue).putExtra("titleName", titleName));
	}

	public static void startActivityIntent(Context context, Class<?> cls, String urlValue, String titleName,
			String visibility) {
		context.startActivity(new Intent(context, cls).putExtra("urlValue", urlValue).putExtra("titleName", titleName)
				.putExtra("Visibility", visibility));
	}

	public static void startSubscribebIntent(Context context, Class<?> cls, String urlValue, String titleName,
			String contype) {
		context.startActivity(new Intent(context, cls).putExtra("urlValue", urlValue).putExtra("titleName", titleName)
				.putExtra("contype", contype));
	}

	public static void startCollectActivityIntent(Context context, Class<?> cls, String urlValue, String titleName,
			String collect) {
		context.startActivity(new Intent(context, cls).putExtra("urlValue", urlValue).putExtra("titleName", titleName)
				.putExtra("collect", collect));
	}

	/** Leaves the welcome screen for cls. */
	public static void welcomeDoAcivity(Activity activity, Class<?> cls) {
		// Finishing the welcome screen means Back from the target does not return to it.
		startActivity(activity, cls);
	}

	/**
	 * Writes a reduced JPEG copy of the picture at path to savePath, shows it in the tip-off form and
	 * makes it the picture that the form uploads.
	 */
	public static void saveBitmap(String path, String savePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the width and height into options, without building a
		// bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The step is the longest side divided by 800, and at least 1. For 3000x2000 that is
		// 3000/800 = 3, which the decoder rounds down to a power of two, 2, giving 1500x1000.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// An unreadable file decodes to null, and then nothing is written or published.
		if (bitmap == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(savePath)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			e.printStackTrace();
			// When the write fails, IMG_URl and the preview keep their earlier values.
			return;
		}
		// The path is published only after the file has been fully written.
		POQDConstant.IMG_URl = savePath;
		// When no preview view is set, only the path changes.
		if (POQDConstant.BidImageView != null) {
			POQDConstant.BidImageView.setImageBitmap(bitmap);
			POQDConstant.BidImageView.setVisibility(View.VISIBLE);
		}
	}
}
