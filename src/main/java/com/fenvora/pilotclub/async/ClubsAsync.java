/*
 * Loads clubs for the Clubs screen on a background thread, either a keyword search or the next
 * page of the general list. onPreExecute shows a progress dialog and opens the local database.
 * doInBackground downloads and parses a page, saves list pages to the database and returns the
 * stored clubs, but returns search results directly. onPostExecute copies the result into
 * DataFactory's search or club list, starts the logo task, asks the activity to show clubs and
 * closes the database. The page window lives in DataFactory, and the static
 * Clubs.isSearchPerformed flag tells onPostExecute which list to fill.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.Clubs;
import com.fenvora.pilotclub.MainActivity;
import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.ClubsParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ClubsAsync extends AsyncTask<String, Void, ArrayList<ClubsDetailsDAO>> {
	ProgressDialog pg;
	Clubs act;
	/**
	 * Opened in onPreExecute, used by doInBackground and closed only at the end of onPostExecute.
	 */
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;

	public ClubsAsync(Clubs act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Loading Clubs...");
		pg.setCancelable(true);
		pg.show();
		dataSource = new EPCDataSource(act);

		dataBase = dataSource.open();
		super.onPreExecute();
	}

	@Override
	protected ArrayList<ClubsDetailsDAO> doInBackground(String... params) {
		// Sentinel parameter: load clubs from the local database only
		if (params[0].equals("-1~db#awp")) {
			// The database-only path points the window just past the stored rows: 20 stored clubs
			// gives start 21 and end 21 + Deals_count_to_fetch.
			ArrayList<ClubsDetailsDAO> temp = dataSource.getNewClubsfromDB();
			Log.e("aw clubsAsync", "db clubs size: " + temp.size());
			DataFactory.setCLUBS_START_COUNT(act, temp.size() + 1);
			DataFactory.setCLUBS_END_COUNT(act, DataFactory.getCLUBS_START_COUNT(act) + DataFactory.Deals_count_to_fetch);
			return temp;
		}
		int startCount;
		int endCount;
		// A non-empty keyword means a search, which pages with the shared SEARCH counts; the plain
		// list uses the counts DataFactory keeps per context.
		if (!params[0].equalsIgnoreCase("")) {
			Clubs.isSearchPerformed = true;
			DataFactory.SEARCH_KEYWORD = params[0];
			startCount = DataFactory.SEARCH_START_COUNT;
			endCount = DataFactory.SEARCH_END_COUNT;
		} else {
			Clubs.isSearchPerformed = false;
			DataFactory.SEARCH_KEYWORD = "";
			startCount = DataFactory.getCLUBS_START_COUNT(act);
			endCount = DataFactory.getCLUBS_END_COUNT(act);
		}
		try {
			BaseDownloader down = new BaseDownloader();
			String response = null;
			// When offline the download is skipped, so a list load falls through to whatever the
			// database already holds.
			if (NetworkManager.isConnectedToNetwork(act.getApplicationContext())) {
				// Keyword and country are URL-encoded. A null LocationManager.location throws
				// here, and the catch then turns it into a null result.
				String url = URLManager.clubs_url + "?MemberId=" + DataFactory.getLoginUser().getMember_id() + "&AuthenticationKey=" + URLManager.auth_key + "&Latitude=" + LocationManager.location.getLatitude()
						+ "&Longitude=" + LocationManager.location.getLongitude() + "&searchword=" + URLEncoder.encode(DataFactory.SEARCH_KEYWORD, "UTF-8") + "&StartCount=" + startCount + "&EndCount="
						+ endCount + "&country=" + URLEncoder.encode(DataFactory.getSELECTED_COUNTRY(act), "UTF-8");

				response = down.getResponseFromGet(url);

				if (response != null && response.length() > 0) {
					ClubsParser parser = new ClubsParser();
					InputStream stream = new ByteArrayInputStream(response.getBytes("UTF-8"));
					ArrayList<ClubsDetailsDAO> clubs_loaded = parser.parse(stream);

					// The total is read from a static field on ClubsParser after parse has run and
					// is kept in preferences under "max_clubs".
					int max_count = ClubsParser.max_count;
					Log.e("aw club parser", "max clubs to load : " + max_count);
					AppPreferences.setInt("max_clubs", max_count, act);
					// Search results go straight back and are never written to the database.
					if (!params[0].equalsIgnoreCase("")) {
						Clubs.isSearchPerformed = true;
						return clubs_loaded;
					}
					if (clubs_loaded.size() > 0) {
						for (int i = 0; i < clubs_loaded.size(); i++) {
							Log.e("aw b4 db", "club name: " + clubs_loaded.get(i).getClubName() + ", id:" + clubs_loaded.get(i).getClubId());
							// Spaces in each logo path become %20 before the path is handed to the
							// image loader.
							ImageLoaderManager.getImageLoaderObj(MainActivity.mainActivity.getApplicationContext()).DisplayImage(clubs_loaded.get(i).getLogoPath().replaceAll(" ", "%20"), MainActivity.dummylogo);

							for (int j = 0; j < clubs_loaded.get(i).getImages().size(); j++) {
								Log.e("deals images", "club b4 db" + clubs_loaded.get(i).getClubName() + " image[" + j + "] : " + clubs_loaded.get(i).getImages().get(j));
							}
						}
						// The insert count is only logged.
						int inserted = dataSource.saveNewClubsToDB(clubs_loaded);

						Log.e("aw clubs async", "clubs inserted to db : " + inserted);
					} else {
						CommonFunctions.showToast(act, act.getString(R.string.no_new_result_found));
					}
				}

			}
			// A search that fetched nothing (offline or an empty response) finds no clubs.
			if (!params[0].equalsIgnoreCase("")) {
				return new ArrayList<ClubsDetailsDAO>();
			}

			// The whole stored list is returned, not just the new page, so the screen shows every
			// club loaded so far.
			ArrayList<ClubsDetailsDAO> temp = dataSource.getNewClubsfromDB();
			for (int i = 0; i < temp.size(); i++) {
				Log.e("aw after db", "club name: " + temp.get(i).getClubName() + ", id:" + temp.get(i).getClubId());
				for (int j = 0; j < temp.get(i).getImages().size(); j++) {
					Log.e("deals images", " club after db" + temp.get(i).getClubName() + " image[" + j + "] : " + temp.get(i).getImages().get(j));
				}
			}
			Log.e("aw clubsAsync", "db clubs size: " + temp.size());
			// The window moves forward only when a page was downloaded. For example, end 40 gives
			// start 41 and end 41 + Deals_count_to_fetch.
			if (response != null && response.length() > 0) {
				DataFactory.setCLUBS_START_COUNT(act, DataFactory.getCLUBS_END_COUNT(act) + 1);
				DataFactory.setCLUBS_END_COUNT(act, DataFactory.getCLUBS_START_COUNT(act) + DataFactory.Deals_count_to_fetch);
			}
			return temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception; onPostExecute then shows the no_result_found toast.
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<ClubsDetailsDAO> clubs) {
		try {
			pg.dismiss();
			if (clubs != null) {
				// The shown search list changes here, on the main thread, never in doInBackground.
				if (Clubs.isSearchPerformed)
					DataFactory.getSearch_clubs().clear();
				// An empty list leaves the general club list as it was, but showClubs still runs.
				// For a search, the list was already cleared above.
				if (clubs.size() > 0) {
					if (Clubs.isSearchPerformed) {
						Log.e("aw clubs", "setting search clubs");
						DataFactory.getSearch_clubs().clear();
						DataFactory.setSearch_clubs(clubs);
					} else {
						Log.e("aw deals", "setting search deals");
						DataFactory.getClubs().clear();
						DataFactory.getClubs().addAll(clubs);
					}

				}
				// Starts the background logo-image task for the "clubs" list before the activity
				// redraws.
				new BG_Logo_Images_Async(act, "clubs").execute();
				act.showClubs(Clubs.isSearchPerformed);
			} else {
				CommonFunctions.showToast(act, act.getString(R.string.no_result_found));
			}

			dataSource.close();
			dataBase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
