/* Stand-in for Google Play services maps (a Google service and renderer that cannot be had here): called members only. */
package com.google.android.gms.maps.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Unlike Google's, no clamping or wrapping.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
