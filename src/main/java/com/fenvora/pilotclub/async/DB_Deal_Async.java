/*
 * Shows one deal's details from the local database only, with no network call. The string id is
 * parsed to an int on the background thread, where the database is also opened. onPostExecute
 * closes the database and passes the deal, or null, to the activity.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.DealsDetails;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;

public class DB_Deal_Async extends AsyncTask<String, Void, DealsDetailsDAO> {
	ProgressDialog pg;
	DealsDetails act;
	DealsDetailsDAO deal = null;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;

	public DB_Deal_Async(DealsDetails act) {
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
	protected DealsDetailsDAO doInBackground(String... params) {
		try {
			dataSource = new EPCDataSource(act);
			dataBase = dataSource.open();
			Log.e("aw db deal", " for id : " + params[0]);
			// A non-numeric id throws NumberFormatException; the catch closes the database and
			// returns null.
			deal = dataSource.getDealDetailsfromID(Integer.parseInt(params[0]));
			return deal;
		} catch (Exception e) {
			e.printStackTrace();
			dataSource.close();
			dataBase.close();
		} 
		return null;
	}

	@Override
	protected void onPostExecute(DealsDetailsDAO response) {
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
