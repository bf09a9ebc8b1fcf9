/* Stand-in for Google Play services maps (a Google service and renderer that cannot be had here): called members only. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where the camera is asked to go: a target (null keeps the current one) and a zoom. */
public class CameraUpdate {

	/**
	 * Public here; Google's CameraUpdate exposes no fields.
	 */
	public final LatLng target;
	public final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
