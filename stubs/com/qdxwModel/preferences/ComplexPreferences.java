/* Stand-in for the maker's preferences library: a small working replacement written for this project. */
package com.qdxwModel.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** Stores objects as Gson JSON strings in the SharedPreferences of the given name. */
public class ComplexPreferences {

	private static final Gson GSON = new Gson();

	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	private ComplexPreferences(Context context, String name, int mode) {
		preferences = context.getSharedPreferences(name, mode);
		editor = preferences.edit();
	}

	public static ComplexPreferences getComplexPreferences(Context context, String name, int mode) {
		return new ComplexPreferences(context, name, mode);
	}

	/** Kept in this instance's editor until commit(). */
	public void putObject(String key, Object object) {
		editor.putString(key, GSON.toJson(object));
	}

	public boolean commit() {
		return editor.commit();
	}

	/** The stored object, or null when the key is absent. */
	public <T> T getObject(String key, Class<T> a) {
		String json = preferences.getString(key, null);
		return json == null ? null : GSON.fromJson(json, a);
	}
}
