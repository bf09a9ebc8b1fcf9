/*
 * Loads the near-me club and deal filters in the background and caches them both in the local
 * database and in DataFactory. The database is opened in onPreExecute and closed in onPostExecute,
 * so the data source stays open for the whole task. When offline, doInBackground reads the stored
 * filters; otherwise it downloads and parses them from the filters URL. onPostExecute then saves a
 * non-empty result and publishes it through DataFactory, and starts an asset download when the
 * shared asset list is still empty.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.dao.NearMeFiltersDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.NearMeFiltersParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class NearMeFilterAsync  extends
AsyncTask<Void,Void,NearMeFiltersDAO>{

	ProgressDialog pg;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	Context context;
	public NearMeFilterAsync(Context context){
		this.context = context;
	}

	@Override
	protected void onPreExecute(){ 
		dataSource = new EPCDataSource(context);
		dataBase = dataSource.open();
		super.onPreExecute(); 
	}


	@Override
	protected NearMeFiltersDAO doInBackground(Void... params) { 
		NearMeFiltersDAO nearme = null;
		try{  
			BaseDownloader down = new BaseDownloader(); 
			// Offline: fall back to the filters stored in the database
			if(!NetworkManager.isConnectedToNetwork(context)){
				nearme = new NearMeFiltersDAO();
				nearme.setClubs_nearme(dataSource.getClubs_nearme());  
				nearme.setDeals_nearme(dataSource.getDeals_nearme());  
				return nearme;
			}
			String url = URLManager.nearmefilters_url+"?AuthenticationKey="+URLManager.auth_key;
			String response = down.getResponseFromGet(url);
			// A null or empty response falls through to return null, which onPostExecute treats as
			// no new filters and only closes the database.
			if(response!=null && response.length()>0){ 
				NearMeFiltersParser parser = new NearMeFiltersParser();
				InputStream is = new ByteArrayInputStream(response.getBytes("UTF-8"));
				nearme = parser.parse(is);  
				return nearme;
			}
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	protected void onPostExecute(NearMeFiltersDAO filters){
		try{ 
			if(DataFactory.getOasset_list().size()<=0)
				new OAssetsAsync_x(context).execute();
			if(filters != null){
				// Results are stored only when at least one list has entries, so an empty download
				// keeps the filters saved earlier; offline results read from the database are
				// passed straight back to the save calls.
				if(filters.getClubs_nearme().size() > 0 || filters.getDeals_nearme().size() > 0){ 
					dataSource.saveClubs_nearme(filters.getClubs_nearme());  
					dataSource.saveDeals_nearme(filters.getDeals_nearme());  
					DataFactory.setNearMeFilters(filters);    
				}
				// These logs read DataFactory, not filters, so after an empty result they report
				// whatever filters were set earlier.
				Log.e("aw", "Near Me clubs size : "+DataFactory.getNearMeFilters().getClubs_nearme().size()); 
				Log.e("aw", "Near Me deals size : "+DataFactory.getNearMeFilters().getDeals_nearme().size());  
			} 
			dataSource.close(); 
			dataBase.close();
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
}
