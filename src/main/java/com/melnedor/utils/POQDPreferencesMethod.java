/*
 * Keeps string data in SharedPreferences files. CHANNEL_ITEMS maps each channel title to its
 * category id, and CHANNEL_ORDER holds the user's titles as one joined string. The files named in
 * POQDConstant.POQDPreferencesSubscribeMessage hold the subscribed id list (file names[0], key
 * names[2]) and each subscription's state (file names[1]). Lists are saved joined with SEPARATOR
 * and read back through split, and every write uses commit, so it is on disk when the call
 * returns.
 */
package com.melnedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnedor.constant.POQDConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saved channels (title to category id, and the user's title order), subscribed ids and
 * subscription states.
 */
public class POQDPreferencesMethod {
	private static final String CHANNEL_ITEMS = "channel_items";
	private static final String CHANNEL_ORDER = "channel_order";
	/**
	 * Saved values must not contain a comma, or one entry reads back as two: saving ["a,b"] gives
	 * ["a","b"].
	 */
	private static final String SEPARATOR = ",";

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * "".split(",") yields one empty string, so the length check makes an empty saved value read
	 * back as an empty list; "a,b" gives [a, b].
	 */
	private static ArrayList<String> split(String joined) {
		ArrayList<String> list = new ArrayList<String>();
		if (joined.length() > 0) {
			list.addAll(Arrays.asList(joined.split(SEPARATOR)));
		}
		return list;
	}

	public static void clearChannelItem(Context context) {
		// Removes every title-to-id pair in the channel file at once.
		prefs(context, CHANNEL_ITEMS).edit().clear().commit();
	}

	public static void setChannelItem(Context context, String title, String id) {
		prefs(context, CHANNEL_ITEMS).edit().putString(title, id).commit();
	}

	public static String getChannelItemID(Context context, String title) {
		// A title that was never saved gives "".
		return prefs(context, CHANNEL_ITEMS).getString(title, "");
	}

	/**
	 * Every title gets an entry, so unsaved titles map to "" rather than being left out.
	 */
	public static Map<String, String> getChannelItem(Context context, String[] titles) {
		Map<String, String> map = new HashMap<String, String>();
		for (String title : titles) {
			map.put(title, getChannelItemID(context, title));
		}
		return map;
	}

	public static void setUserChannelIDMessage(Context context, String[] titles) {
		// An empty array saves "", which getUserChannelIDMessage reads back as an empty list.
		prefs(context, CHANNEL_ORDER).edit().putString("titles", String.join(SEPARATOR, titles)).commit();
	}

	public static ArrayList<String> getUserChannelIDMessage(Context context) {
		return split(prefs(context, CHANNEL_ORDER).getString("titles", ""));
	}

	/** The subscribed ids, kept under POQDPreferencesSubscribeMessage's names. */
	public static List<String> getSubscribePreferencesList(Context context, String name, String item, String list) {
		// Reads the key named by list in the file named by name and splits it into ids.
		return split(prefs(context, name).getString(list, ""));
	}

	public static ArrayList<String> getMySubIDItem(Context context) {
		String[] names = POQDConstant.POQDPreferencesSubscribeMessage;
		// The cast holds because split builds an ArrayList.
		return (ArrayList<String>) getSubscribePreferencesList(context, names[0], names[1], names[2]);
	}

	public static void setMySubIDItem(Context context, ArrayList<String> ids) {
		String[] names = POQDConstant.POQDPreferencesSubscribeMessage;
		// Writes the file and key that getMySubIDItem reads, so ids come back in the order saved.
		prefs(context, names[0]).edit().putString(names[2], String.join(SEPARATOR, ids)).commit();
	}

	/** A subscription's state by its name: "1" subscribed, "" never chosen. */
	public static String getUserData(Context context, String key) {
		// States live in file names[1], apart from the id list, keyed by subscription name.
		return prefs(context, POQDConstant.POQDPreferencesSubscribeMessage[1]).getString(key, "");
	}

	public static void setUserData(Context context, String key, String value) {
		prefs(context, POQDConstant.POQDPreferencesSubscribeMessage[1]).edit().putString(key, value).commit();
	}
}
