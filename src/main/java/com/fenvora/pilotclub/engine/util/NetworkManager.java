/*
 * Reports whether an active network is connected. Any exception, such as a missing service or
 * permission, is read as offline.
 */
package com.fenvora.pilotclub.engine.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {

	public static boolean isConnectedToNetwork(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// When there is no active network, info is null and the answer is false.
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}
