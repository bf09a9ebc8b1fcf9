/* Stand-in for the BugSense crash-reporting service, which cannot be had here: it reports nothing. */
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

	/**
	 * Ignores the key and starts no session, unlike BugSense, which starts crash reporting.
	 */
	public static void initAndStartSession(Context context, String apiKey) {
	}
}
