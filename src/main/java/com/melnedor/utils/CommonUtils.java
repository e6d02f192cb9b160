package com.melnedor.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Input checks and formatting used by the forms and lists.
 */
public class CommonUtils {

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNum(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 5 to 9 letters or digits, as the forms' toasts say. */
	public static boolean isPassword(String password) {
		return password != null && password.matches("[A-Za-z0-9]{5,9}");
	}

	/** Formats a time in milliseconds; a null pattern gives "yyyy-MM-dd HH:mm". */
	public static String formatDate(long time, String pattern) {
		return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm" : pattern, Locale.CHINA)
				.format(new Date(time));
	}

	/** The external storage folder, ending in "/". */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
