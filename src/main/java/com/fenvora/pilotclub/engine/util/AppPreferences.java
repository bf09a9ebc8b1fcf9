/*
 * Reads and writes boolean, int and string values in one private SharedPreferences file named
 * aw_pref, and can remove one key or clear every key. Each method opens that file into a static
 * field on first use, with whatever Context it is given, and later calls reuse it, so the first
 * Context passed decides. Writes go through commit, which saves synchronously. Getters fall back
 * on a missing key: false, 0, or an empty string.
 */
package com.fenvora.pilotclub.engine.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Its a wrapper to set and get values from shared preference.
 * 
 * 
 */
public class AppPreferences {

	/**
	 * Shared by all the static methods, and null until the first call to any of them.
	 */
	private static SharedPreferences preferences = null;

	/**
	 * Set and get wrapper methods helps us to remember user session and maintain other needed permanent values.
	 * 
	 * @param key
	 * @param value
	 * @param context
	 */
	public static void setBoolean(String key, boolean value, Context context) {
		// Any exception, including a null context on first use or a failed write, is caught and
		// printed, so setBoolean never throws.
		try {

			if (preferences == null) {
				preferences = context.getSharedPreferences("aw_pref",
						Activity.MODE_PRIVATE);
			}
			System.out.print("Preference Value: " + value + " for key " + key);
			preferences.edit().putBoolean(key, value).commit();
		} catch (Exception e) {
			System.out.print("exception while Preference Value: " + value
					+ " for key " + key);
		}

	}

	public static boolean getBoolean(String key, Context context) {
		boolean result = false;
		if (preferences == null) {
			preferences = context.getSharedPreferences("aw_pref",
					Activity.MODE_PRIVATE);
		}
		Log.e("aw", "calling getBoolean");
		try {
			System.out.print("Preference Value: "
					+ preferences.getBoolean(key, false) + " for key " + key);
			// A missing key and a failed read both give false, so the caller cannot tell them
			// apart.
			result = preferences.getBoolean(key, false);
		} catch (Exception e) {

			System.out.println("Couldn't retrieve Preference Key.");

		}
		return result;
	}
	
	/**
	 * Unlike setBoolean, this has no try block, so a null context on first use or a failed write
	 * throws to the caller.
	 */
	public static void setInt(String key, int value, Context context) {

		if (preferences == null) {
			preferences = context.getSharedPreferences("aw_pref",
					Activity.MODE_PRIVATE);
		}
		System.out.print("Preference Value: " + value + " for key " + key);
		preferences.edit().putInt(key, value).commit();
	}

	public static int getInt(String key, Context context) {
		int result = -1;
		if (preferences == null) {
			preferences = context.getSharedPreferences("aw_pref",
					Activity.MODE_PRIVATE);
		}
		try {
			// A missing key gives 0. The -1 from above is returned only when getInt throws, for
			// example when the key holds a value of another type.
			result = preferences.getInt(key, 0);
		} catch (Exception e) {

			System.out.println("Couldn't retrieve Preference Key.");

		}
		return result;
	}

	public static void setString(String key, String value, Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences("aw_pref",
					Activity.MODE_PRIVATE);
		}
		System.out.println("Preference Value: " + value);
		preferences.edit().putString(key, value).commit();
	}

	public static String getString(String key, Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences("aw_pref",
					Activity.MODE_PRIVATE);
		}
		String s = "";
		try {
			// A missing key, a stored empty string and a failed read all come back as an empty
			// string.
			s = preferences.getString(key, "");
		} catch (Exception e) {
			System.out.println("Couldn't retrieve Preference Key.");
		}
		return s;
	}
	
	
	
	

	// further functions manage preferences

	/**
	 * Unset value of the given preference key.
	 * 
	 * @param key
	 * @param context
	 */
	public static void unset(String key, Context context) {

		if (preferences == null) {
			preferences = context.getSharedPreferences("aw_pref",
					Activity.MODE_PRIVATE);
		}
		try {
			// Failures are printed, not thrown, so a caller cannot tell whether the key was
			// removed.
			preferences.edit().remove(key).commit();

		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	public static void clearAll(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences("aw_pref",
					Activity.MODE_PRIVATE);
		}
		// Removes every key in aw_pref, including all keys written by setBoolean, setInt and
		// setString.
		preferences.edit().clear().commit();

	}
}
