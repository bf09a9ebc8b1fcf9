/*
 * Loads the deal list for the Deals screen, either from the local database only, from a keyword
 * search, or as the next live page. onPreExecute opens the database and shows a progress dialog.
 * doInBackground picks the mode from the first parameter and records it in the static
 * Deals.isSearchPerformed flag. It also moves the paging counters that DataFactory persists.
 * onPostExecute reads that flag to decide whether the result replaces the search list or the live
 * list, then asks the activity to show it and closes the database.
 */
package com.fenvora.pilotclub.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.Deals;
import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.DealsParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DealsAsync extends AsyncTask<String, Void, ArrayList<DealsDetailsDAO>> {

	/**
	 * Must be a Deals activity, because onPostExecute casts it to Deals to call showDeals.
	 */
	Activity act;
	ProgressDialog pg;
	/**
	 * Opened on the main thread in onPreExecute, used by doInBackground and closed in
	 * onPostExecute, so each instance holds one connection for a single run.
	 */
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;

	public DealsAsync(Activity act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		// The static flag still holds the previous run's mode at this point, because
		// doInBackground only sets it for this run afterwards.
		if (Deals.isSearchPerformed) {
			pg.setMessage("Searching Deals...");
		} else {
			pg.setMessage("Loading Deals...");
		}
		pg.setCancelable(true);
		pg.show();

		dataSource = new EPCDataSource(act.getApplicationContext());
		dataBase = dataSource.open();

		super.onPreExecute();
	}

	@Override
	protected ArrayList<DealsDetailsDAO> doInBackground(String... params) {
		
		ArrayList<DealsDetailsDAO> list = null;
		
		int startCount;
		int endCount;
		// code for fetching deals from DB...
		if(params[0].equals("-1~db#awp"))
		{
			Deals.isSearchPerformed=false;
			list = dataSource.getDealDetailsfromDB();
			Log.e("aw deals async", "db deals size : "+list.size());
			DataFactory.setDEALS_START_COUNT(act, list.size()+1);
			
			DataFactory.setDEALS_END_COUNT(act, DataFactory.getDEALS_START_COUNT(act) + DataFactory.Deals_count_to_fetch);
		}
		else 
		{
			// Any other non-empty parameter is the search keyword and uses the SEARCH counters. An
			// empty parameter loads the next live page using the persisted deals counters.
			if(!params[0].equalsIgnoreCase(""))
			{
				Log.e("aw", "search calling");
				Deals.isSearchPerformed=true;
				DataFactory.SEARCH_KEYWORD = params[0];
				startCount=DataFactory.SEARCH_START_COUNT;
				endCount=DataFactory.SEARCH_END_COUNT;
				
			}
			else
			{
				Log.e("aw", "live calling");
				Deals.isSearchPerformed=false;
				DataFactory.SEARCH_KEYWORD = "";
				startCount=DataFactory.getDEALS_START_COUNT(act);
				endCount=DataFactory.getDEALS_END_COUNT(act);
			}
			
			try {

				BaseDownloader down = new BaseDownloader();

				String response = null;

				// Gives the URL a coordinate pair even before any location fix exists.
				if(LocationManager.location==null)
					LocationManager.setLocation(DataFactory.getBurDubaiLocation());
				
				if (NetworkManager.isConnectedToNetwork(act.getApplicationContext())) {

					String url = URLManager.deals_url
							+ "?MemberId="
							+ DataFactory.getLoginUser().getMember_id()
							+ "&AuthenticationKey="
							+ URLManager.auth_key
							+ "&Latitude="
							+ LocationManager.location.getLatitude()
							+ "&Longitude="
							+ LocationManager.location.getLongitude()
							+ "&searchword=" + URLEncoder.encode(DataFactory.SEARCH_KEYWORD, "UTF-8")
							+ "&StartCount=" + startCount + "&EndCount="
							+ endCount
							+ "&country="
							+ URLEncoder.encode(DataFactory.getSELECTED_COUNTRY(act), "UTF-8");
					response = down.getResponseFromGet(url);

					if (response != null && response.length() > 0) {

						DealsParser parser = new DealsParser();
						InputStream stream = new ByteArrayInputStream(
								response.getBytes("UTF-8"));
						list = parser.parse(stream);

						int max_count = DealsParser.max_count;
						Log.e("aw deal parser", "max deals to load : "
								+ max_count);

						// Search results go back as they are and are never written to the
						// database, so the cached live list stays untouched.
						if(!params[0].equalsIgnoreCase("")) // for search
						{
							Deals.isSearchPerformed=true;
							Log.e("aw","search returning");
							return list;
						}
						else // for live
						{
							Log.e("aw","live returning");

							AppPreferences.setInt("max_deals", max_count, act);

							for(int i=0;i<list.size();i++)
							{
								Log.e("aw b4 db", "deal name: "
										+ list.get(i).getDealName() + ", id:"
										+ list.get(i).getDealId());
								for (int j=0;j<list.get(i).getImages().size();j++)
								{
								Log.e("deals images", " b4 db"
										+ list.get(i).getDealName()
										+ " image["+j+"] : "+list.get(i).getImages().get(j));
								}
							}
							
							// The new page is merged into the database, but the list returned
							// below is reread from the database. The live list shown therefore
							// holds every saved page, not just this one.
							int inserted = dataSource.saveDealDetailstoDB(list);
							Log.e("aw deals async", "deals inserted to db : " + inserted);
						}

					}

				}

				if(!params[0].equalsIgnoreCase("")) // a search that fetched nothing finds no deals
				{
					return new ArrayList<DealsDetailsDAO>();
				}

				list = dataSource.getDealDetailsfromDB();
				Log.e("aw deals async", "db deals size : "+list.size());
				for(int i=0;i<list.size();i++)
				{
					Log.e("aw after db", "deal name: "
							+ list.get(i).getDealName() + ", id:"
							+ list.get(i).getDealId());
					for (int j=0;j<list.get(i).getImages().size();j++)
					{
					Log.e("deals images", " after db"
							+ list.get(i).getDealName()
							+ " image["+j+"] : "+list.get(i).getImages().get(j));
					}
				}
				
				// save start counter to next page, once a page was fetched
				if (response != null && response.length() > 0) {
					DataFactory.setDEALS_START_COUNT(act,
							DataFactory.getDEALS_END_COUNT(act) + 1);
					
					DataFactory.setDEALS_END_COUNT(act, DataFactory.getDEALS_START_COUNT(act) + DataFactory.Deals_count_to_fetch);
				}
				
				return list;

			} catch (Exception e) {
				e.printStackTrace();
				list = null;
				Log.e("aw deals async", "db exception cehckj: " + e);
				return null;
			}
		}

		return list;
	}

	@Override
	protected void onPostExecute(ArrayList<DealsDetailsDAO> lists) {
		
		try {
			pg.dismiss();

			if (lists != null) {
				// The shown search list changes here, on the main thread, never in doInBackground.
				if(Deals.isSearchPerformed)
					DataFactory.getSearch_deals().clear();
				// A non-null but empty live result keeps the previous live list, and showDeals
				// still runs.
				if(lists.size()>0)
				{
					if(Deals.isSearchPerformed)
					{
						DataFactory.getSearch_deals().clear();
						Log.e("aw deals", "setting search deals");
						DataFactory.setSearch_deals(lists);
					}
					else
					{
						DataFactory.getDeals().clear();
						Log.e("aw deals", "setting live deals");
						DataFactory.getDeals().addAll(lists);
					}
				}
				
				new BG_Logo_Images_Async(act, "deals").execute();
				
				((Deals)act).showDeals(Deals.isSearchPerformed);
			} else {
				CommonFunctions.showToast(act, act.getString(R.string.no_result_found));
				
			}
			
			// Runs on both the null and non-null paths, ending this task's database use.
			dataSource.close();
			dataBase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
