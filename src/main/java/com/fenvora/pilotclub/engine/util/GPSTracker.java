/*
 * The constructor registers this listener with every provider enabled at that moment, and each fix
 * then goes into the static LocationManager. getLocation works apart from the listener: it polls
 * the providers' last known fixes each time. A provider enabled after construction is never
 * registered.
 */
package com.fenvora.pilotclub.engine.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Listens to the enabled location providers; every fix received becomes LocationManager.location.
 */
public class GPSTracker implements LocationListener {

	/**
	 * This is the system service; the full name avoids a clash with the app's own LocationManager,
	 * which receives the fixes.
	 */
	private android.location.LocationManager manager;

	public GPSTracker(Context context) {
		manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getProviders(true)) {
			try {
				// Updates come at most once a minute and once per 100 metres moved. A
				// SecurityException, for example from a missing permission, is caught per
				// provider, so the other providers still register.
				manager.requestLocationUpdates(provider, 60000, 100, this);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/** The most accurate last known fix of the enabled providers, or null. */
	public Location getLocation() {
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			try {
				Location l = manager.getLastKnownLocation(provider);
				// A lower getAccuracy value is a tighter radius, so a 10 m fix beats a 50 m fix
				// whatever their ages.
				if (l != null && (best == null || l.getAccuracy() < best.getAccuracy()))
					best = l;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return best;
	}

	public void onLocationChanged(Location location) {
		LocationManager.setLocation(location);
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
