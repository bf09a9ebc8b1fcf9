/*
 * Shows one club's details from the local database only, with no network call. The string id is
 * parsed to an int on the background thread, where the database is also opened. onPostExecute
 * closes the database and passes the club, or null, to the activity.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.ClubsDetails;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;

public class DB_Club_Async extends AsyncTask<String, Void, ClubsDetailsDAO> {
	ProgressDialog pg;
	ClubsDetails act;
	ClubsDetailsDAO club = null;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;

	public DB_Club_Async(ClubsDetails act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected ClubsDetailsDAO doInBackground(String... params) {
		try {
			dataSource = new EPCDataSource(act);
			dataBase = dataSource.open();
			Log.e("aw db club", " for id : " + params[0]);
			// A non-numeric id throws NumberFormatException; the catch closes the database and
			// returns null.
			club = dataSource.getClubDetailsfromDB(Integer.parseInt(params[0]));
			return club;
		} catch (Exception e) {
			e.printStackTrace();
			dataSource.close();
			dataBase.close();
		} 
		return null;
	}

	@Override
	protected void onPostExecute(ClubsDetailsDAO response) {
		try {
			pg.dismiss();
			dataSource.close();
			dataBase.close();
			String msg = "unsuccess";
			if (response != null) {
				msg = "success";
				act.showDetails(response);
			}else{
				// The activity receives null when nothing was found or reading failed.
				act.showDetails(null);
			}
			Log.e("aw", msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
