/*
 * Returns the static mSharedPreference field as it is and ignores the Context argument.
 */
package com.fenvora.pilotclub.engine.util;

import android.content.Context;

public class SharePreferenceManager {

	public static AppPreferences mSharedPreference = null;

	public static AppPreferences getAppPreference(Context context) {
		return mSharedPreference;
	}
}
