/*
 * Stores and reads string and boolean values by key in the app's default SharedPreferences, and
 * can remove one key or clear all keys. Each method fetches the preferences from the Context it is
 * passed, and each write commits synchronously.
 */
package com.zenrania.pashtostanderdfonts.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreference {
	public static final String PREFS_NAME = "AOP_PREFS";

	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public SharedPreference(Context cntxt) {
	}

	public void saveWriting(Context context, String PREFS_KEY, String writing) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		editor = sp.edit();
		editor.putString(PREFS_KEY, writing);
		// commit blocks until the write finishes, so the value is stored when the method returns.
		editor.commit();
	}

	public String getWriting(Context context, String PREFS_KEY) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key yields an empty string, not null.
		return sp.getString(PREFS_KEY, "");
	}

	public void save(Context context, String PREFS_KEY, boolean bookmark) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		editor = sp.edit();
		editor.putBoolean(PREFS_KEY, bookmark);
		editor.commit();
	}

	public boolean getValue(Context context, String PREFS_KEY) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key yields false.
		return sp.getBoolean(PREFS_KEY, false);
	}

	public void clearSharedPreference(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		editor = sp.edit();
		// Removes every key in the default preferences, including keys not written through this
		// class.
		editor.clear();
		editor.commit();
	}

	public void removeValue(Context context, String PREFS_KEY) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		editor = sp.edit();
		editor.remove(PREFS_KEY);
		editor.commit();
	}
}
