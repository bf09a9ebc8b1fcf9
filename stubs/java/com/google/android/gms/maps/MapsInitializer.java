/* Stand-in for Google Play services maps (a Google service and renderer that cannot be had here): called members only. */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class MapsInitializer {

	/**
	 * Always SUCCESS; nothing is initialized.
	 */
	public static int initialize(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
