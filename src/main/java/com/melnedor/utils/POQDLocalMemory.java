package com.melnedor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the last welcome picture on disk so that the next start can show it without the network.
 */
public class POQDLocalMemory {
	private static final String FILE_NAME = "welcome_picture.png";

	public Bitmap getBitmap(Context context) {
		File file = new File(context.getFilesDir(), FILE_NAME);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void saveBitmap(Context context, Bitmap bitmap) {
		try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
