/* Stand-in for Google Play services maps (a Google service and renderer that cannot be had here): called members only. */
package com.google.android.gms.maps;

public class UiSettings {

	/**
	 * Only recorded; nothing on screen changes.
	 */
	public boolean myLocationButtonEnabled;
	public boolean zoomControlsEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
