/*
 * Loads one club's details by the integer id in params[0]. When online, it downloads and parses
 * the detail and saves it through saveNewClubsToDB. The task then always reads the club back from
 * the local database, so an offline call returns the stored copy. onPostExecute saves that copy's
 * details and hands it to the activity, which also receives null on failure.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.ClubsDetails;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.AWClubsDetailParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ClubsDetailsAsync extends AsyncTask<Integer, Integer, ClubsDetailsDAO> {
	ProgressDialog pg;
	ClubsDetails act;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;

	public ClubsDetailsAsync(ClubsDetails act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Loading Club Detail...");
		pg.setCancelable(true);
		pg.show();
		dataSource = new EPCDataSource(act);
		dataBase = dataSource.open();
		super.onPreExecute();
	}

	@Override
	protected ClubsDetailsDAO doInBackground(Integer... params) {
		try {
			BaseDownloader down = new BaseDownloader();
			// Without a known location, the request uses the fallback location from DataFactory,
			// so the URL can always be built.
			if (LocationManager.location == null)
				LocationManager.setLocation(DataFactory.getBurDubaiLocation());
			if (NetworkManager.isConnectedToNetwork(act.getApplicationContext())) {
				String url = URLManager.clubs_detail_url + "?MemberId=" + DataFactory.getLoginUser().getMember_id() + "&AuthenticationKey=" + URLManager.auth_key + "&Latitude="
						+ LocationManager.location.getLatitude() + "&Longitude=" + LocationManager.location.getLongitude() + "&ClubId=" + params[0];
				String response = down.getResponseFromGet(url);

				if (response != null && response.length() > 0) {
					AWClubsDetailParser parser;
					parser = new AWClubsDetailParser();
					InputStream stream = new ByteArrayInputStream(response.getBytes("UTF-8"));
					ClubsDetailsDAO club = parser.parse(stream);
					ArrayList<ClubsDetailsDAO> clubs = new ArrayList<ClubsDetailsDAO>();
					// The single parsed club is wrapped in a list so the list-based save method
					// can be reused.
					clubs.add(club);
					dataSource.saveNewClubsToDB(clubs);
				}
			}
			return dataSource.getClubDetailsfromDB(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only an exception leads here, and the activity then gets null.
		return null;
	}

	@Override
	protected void onPostExecute(ClubsDetailsDAO club) {
		try {
			pg.dismiss();
			// A null club (the background step failed) is not saved; showDetails tells the member.
			if (club != null)
				dataSource.saveClubDetailstoDB(club);
			act.showDetails(club);
			Log.e("aw", "ClubsDetails fetched for " + (club != null ? club.getClubName() : null));
			dataSource.close();
			dataBase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
