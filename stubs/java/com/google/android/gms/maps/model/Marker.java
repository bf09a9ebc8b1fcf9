/* Stand-in for Google Play services maps (a Google service and renderer that cannot be had here): called members only. */
package com.google.android.gms.maps.model;

public class Marker {

	/**
	 * Public fields, where Google's Marker offers getPosition().
	 */
	public final LatLng position;
	public final BitmapDescriptor icon;
	private final String title;
	private final String snippet;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
