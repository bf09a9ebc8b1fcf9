/*
 * Starts crash reporting, seeds LocationManager with a default location and asks it for the
 * current one, opens the local database, and routes the user after 750 ms. The delayed
 * SplashScreen runnable reads the "logged-in" preference. If it is set, the runnable loads the
 * user from the database by the stored email and password, stores it with DataFactory.setLoginUser
 * and opens News; otherwise it opens Login. Both branches close the database, then start the next
 * screen and finish this one.
 */
package com.fenvora.pilotclub;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bugsense.trace.BugSenseHandler;
import com.fenvora.pilotclub.dao.LoginDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.LocationManager;

public class SplashActivity extends Activity {
	private SQLiteDatabase dataBase;
	private EPCDataSource dataSource;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		/** initialize Bug Sense handler to collect crash reports */
		BugSenseHandler.initAndStartSession(getApplicationContext(), Globals.BUGSENSE_KEY);
		/** initialize location manager with a default location, then request the user location */
		LocationManager.setLocation(DataFactory.getBurDubaiLocation());
		// The default location is set before getLocation is called, so a location exists before
		// any fix arrives.
		LocationManager.getLocationManager(getApplicationContext())
				.getLocation();
		dataSource = new EPCDataSource(this);
		// The connection is kept open until the runnable runs, because the logged-in branch reads
		// the user from it.
		dataBase = dataSource.open(); /** open database connection */
		Handler handler = new Handler();
		handler.postDelayed(new SplashScreen(), 750); /** start intent after a wait of 750 ms */
	}

	private class SplashScreen implements Runnable {
		public void run() {
			Log.e("aw", "checking login pref "+AppPreferences.getBoolean("logged-in",getApplicationContext()));
			if (AppPreferences.getBoolean("logged-in",getApplicationContext())) {
				// Concatenating "" turns a null email or password into the string "null" rather
				// than passing null.
				LoginDAO currUser = dataSource.getUserDetailsFromDB(
						DataFactory.getUserEmail(getApplicationContext())+"",
						DataFactory.getPassword(getApplicationContext())+"");
				Log.e("splash","already logged in user "+DataFactory.getUserEmail(getApplicationContext())+" from db f/l name : " +currUser.getFname()+currUser.getLname());
				// This must be set before News starts, since
				// PilotsClubBaseActivity.initBaseListener reads the login user's names.
				DataFactory.setLoginUser(currUser);
				dataSource.close();
				dataBase.close(); /** close database connection */
				startActivity(new Intent(getApplication(), News.class));
				finish();
			} else {
				dataSource.close();
				dataBase.close(); /** close database connection */
				startActivity(new Intent(getApplication(), Login.class));
				finish();
			}
		}
	}

}
