/*
 * Shows one deal's details, refreshing its stored copy first when a network connection is
 * available. onPreExecute opens the database and shows a dialog. doInBackground downloads the deal
 * by id, parses it and saves it as a one-item list, and in every case reads the deal back from the
 * database by that id. onPostExecute closes the database and hands the result, possibly null, to
 * the activity's showDetails.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fenvora.pilotclub.DealsDetails;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.DealsDetailParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class DealsDetailsAsync extends AsyncTask<Integer, Integer, DealsDetailsDAO> {

	DealsDetails act;
	ProgressDialog pg;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	
	public DealsDetailsAsync(DealsDetails act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Loading Deal Detail...");
		pg.setCancelable(true);
		pg.show();
		
		dataSource = new EPCDataSource(act);
		dataBase = dataSource.open();
		
		super.onPreExecute();
	}

	@Override
	protected DealsDetailsDAO doInBackground(Integer... param) {
		try {
			
			BaseDownloader down = new BaseDownloader();

			if(LocationManager.location==null)
				LocationManager.setLocation(DataFactory.getBurDubaiLocation());
			// When offline the download is skipped, but the database read below still runs.
			if(NetworkManager.isConnectedToNetwork(act.getApplicationContext()))
			{
				String url = URLManager.deals_detail_url +"?MemberId="+DataFactory.getLoginUser().getMember_id()
						+"&AuthenticationKey="+URLManager.auth_key
						+"&Latitude="+LocationManager.location.getLatitude()+"&Longitude="
						+LocationManager.location.getLongitude()+"&DealId="+param[0];
				
				String response = down.getResponseFromGet(url);
				
				if(response!=null && response.length()>0)
				{
					DealsDetailParser parser = new DealsDetailParser();
					InputStream stream = new ByteArrayInputStream(response.getBytes("UTF-8"));
					DealsDetailsDAO deal = parser.parse(stream);
					
					ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
					deals.add(deal);
					// Saving first lets the read below return the fresh copy.
					dataSource.saveDealDetailstoDB(deals);
				}
			}
			
			// The result always comes from the database, so offline it is the last stored copy of
			// the deal. An exception anywhere yields null instead.
			return dataSource.getDealDetailsfromID(param[0]);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(DealsDetailsDAO deal) {
		try {
			
			// The database is closed before the UI callback, so showDetails gets only the returned
			// object.
			dataSource.close();
			dataBase.close();
			
			pg.dismiss();
			act.showDetails(deal);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
