/*
 * An ImageView subclass whose added behaviour is setImageUrl; it does not display the picture
 * itself. The download runs on a new thread, and a Handler on the main looper carries the result
 * toast back to the UI thread.
 */
package com.melnedor.views;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The picture set's save button: fetches the shown picture and saves it in the album folder.
 */
public class NetImageView extends ImageView {

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Saves the picture at url as a file under /POQD/ on external storage and toasts where. */
	public void setImageUrl(final String url, final Context context) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String message;
				File dir = new File(Environment.getExternalStorageDirectory(), "POQD");
				// The name is the absolute hash of the URL plus the URL's text from its last dot,
				// so ".../a.jpg" ends in ".jpg". Without a dot the whole URL becomes the suffix,
				// and the same URL always maps to the same file, which is then overwritten.
				File file = new File(dir, Math.abs(url.hashCode()) + url.substring(Math.max(0, url.lastIndexOf('.'))));
				try {
					// The mkdirs result is not checked; a folder that cannot be made shows up as a
					// failure when the file is opened.
					dir.mkdirs();
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						// read returns -1 at the end of the stream, which stops the copy; data
						// moves in chunks of up to 8 KB.
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					}
					message = "图片已保存至" + file.getPath();
				} catch (Exception e) {
					message = "图片保存失败";
				}
				final String text = message;
				// Toasts must be shown on the main thread, so the message is posted there from the
				// worker.
				main.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
}
