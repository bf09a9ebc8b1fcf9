/*
 * Holds one app-wide Location, which starts from DataFactory.getBurDubaiLocation(), and a
 * GPSTracker that is built on first use.
 */
package com.fenvora.pilotclub.engine.util;

import android.content.Context;
import android.location.Location;

import com.fenvora.pilotclub.datamanager.DataFactory;

public class LocationManager {

	public static GPSTracker gps = null;
	public static Location location= DataFactory.getBurDubaiLocation();

	public static GPSTracker getLocationManager(Context context) {

		if (gps == null)
			gps = new GPSTracker(context);
		return gps;

	}

	public static Location getLocation(Context context) {

		// The GPS tracker is asked only when the stored location is null; a non-null starting or
		// set value is returned without asking it.
		if (location == null)
			location = getLocationManager(context).getLocation();

		return location;
	}

	public static void setLocation(Location location) {
		LocationManager.location = location;
	}
	
	public static void setLocation(double lat, double lng) {
		// Only latitude and longitude are set on the new Location, so its other fields keep their
		// defaults.
		Location temp = new Location("");
		temp.setLatitude(lat);
		temp.setLongitude(lng);
		location = temp;
	}

}
