/*
 * Downloads the country list, stores it in the database and in DataFactory, and then starts
 * further startup tasks. The database is opened in onPreExecute and closed in onPostExecute. No
 * progress message is set or shown for this task.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.dao.CountryDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.CountryParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class CountryAsync extends AsyncTask<Void, Void, ArrayList<CountryDAO>> {
	ProgressDialog pg;
	Context act;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;

	public CountryAsync(Context act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		dataSource = new EPCDataSource(act);
		dataBase = dataSource.open();
		super.onPreExecute();
	}

	@Override
	protected ArrayList<CountryDAO> doInBackground(Void... params) {
		try {
			BaseDownloader down = new BaseDownloader();
			// Offline, or with an empty response, the task returns null without touching the
			// stored countries.
			if (NetworkManager.isConnectedToNetwork(act.getApplicationContext())) {
				String url = URLManager.countries_url + "?AuthenticationKey=" + URLManager.auth_key;

				String response = down.getResponseFromGet(url);

				if (response != null && response.length() > 0) {
					CountryParser parser;
					parser = new CountryParser();
					InputStream stream = new ByteArrayInputStream(response.getBytes("UTF-8"));
					ArrayList<CountryDAO> countries = parser.parse(stream);
					dataSource.saveCountriesToDB(countries);
					// Countries are kept in memory as well as in the database, so other screens
					// can read them from DataFactory.
					DataFactory.setCountries(countries);
					return countries;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<CountryDAO> countries) {
		try {
			// Both follow-up tasks start whether or not countries were fetched, and the asset task
			// starts only while DataFactory's asset list is empty.
			new NearMeFilterAsync(act).execute();
			if (DataFactory.getOasset_list().size() <= 0) {
				new OAssetsAsync_x(act).execute();
			}
			// The result is only logged; no message is shown to the user.
			if (countries != null && countries.size() > 0) {
				Log.e("aw", countries.size() + " countries been fetched and added to db");
			} else {
				Log.e("aw", "no countries been fetched");
			}
			dataSource.close();
			dataBase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
