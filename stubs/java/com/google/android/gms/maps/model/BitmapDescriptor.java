/* Stand-in for Google Play services maps (a Google service and renderer that cannot be had here): called members only. */
package com.google.android.gms.maps.model;

/** A marker icon: a drawable resource id, or a hue of the default marker (resource 0). */
public class BitmapDescriptor {

	/**
	 * Readable here; Google's descriptor is opaque.
	 */
	public final int resourceId;
	public final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
