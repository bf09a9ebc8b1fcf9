/*
 * Downloads the outstation assets for the logged-in member behind a progress dialog, stores them
 * in the local database and shows them on the OutStationAssets screen. doInBackground saves any
 * downloaded list to the database but returns what is read back from it, so offline runs show the
 * last stored assets. refreshAssets then folds entries with the same destination into one.
 * onPostExecute copies a non-empty result into DataFactory's shared asset list and tells the
 * screen whether there are records.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.OutStationAssets;
import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.OAssetsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.OAsseetsParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class OAssetsAsync extends AsyncTask<Void,Void,ArrayList<OAssetsDAO>>{

	ProgressDialog pg;
	OutStationAssets act;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	public OAssetsAsync(OutStationAssets act){
		this.act = act;
	}

	@Override
	protected void onPreExecute(){ 

		pg = new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		pg.setCancelable(true);
		pg.show();
		dataSource = new EPCDataSource(act);
		dataBase = dataSource.open();
		super.onPreExecute(); 
	}

	@Override
	protected ArrayList<OAssetsDAO> doInBackground(Void... params) {
		ArrayList<OAssetsDAO> assets;
		try{
			BaseDownloader down = new BaseDownloader();
			if(NetworkManager.isConnectedToNetwork(act.getApplicationContext())){
				String url = URLManager.outstation_assets_url+"?MemberId="+DataFactory.getLoginUser().getMember_id()+"&AuthenticationKey="+URLManager.auth_key;
				String response = down.getResponseFromGet(url);
				if(response!=null && response.length()>0){
					OAsseetsParser parser = new OAsseetsParser();
					InputStream is;
					is = new ByteArrayInputStream(response.getBytes("UTF-8")); 
					assets = parser.parse(is);
					dataSource.saveOAssetstoDB(assets);
				} 
			} 
			// Reading back from the database after saving makes the stored copy the source for
			// both online and offline runs.
			assets = dataSource.getOAssetsfromDB(); 
			assets = refreshAssets(assets);
			return assets; 
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	} 

	protected void onPostExecute(ArrayList<OAssetsDAO> assets){
		try{ 
			// The database is closed before any UI work, so an exception from the activity calls
			// below cannot leave it open.
			dataSource.close(); 
			dataBase.close();
			pg.dismiss(); 
			
			
			// Null means doInBackground failed and shows a no-result toast; an empty list instead
			// shows the no-records state and leaves the shared list untouched.
			if(assets != null){ 
				if(assets.size()>0){
					act.showRecords(true);
					DataFactory.getOasset_list().clear();
					DataFactory.getOasset_list().addAll(assets);  
				}else{
					act.showRecords(false);
				}
			}else{ 
				CommonFunctions.showToast(act, act.getResources().getString(R.string.no_result_found));
			} 

		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	// Merges assets sharing a destination into one entry, joining their descriptions
	public ArrayList<OAssetsDAO> refreshAssets(ArrayList<OAssetsDAO> assets){  
		Log.e("aw o-assets", "refresh listing");
		new OAssetsDAO();
		// The caller's list is changed in place: merged items are removed from it and the kept
		// items' descriptions are extended.
		int size = assets.size();

		ArrayList<OAssetsDAO> new_assets =  new ArrayList<OAssetsDAO>();
		OAssetsDAO itemi;
		OAssetsDAO itemi1;
		Log.e("aw o-assets", "b4 removing items in listing");
		for(int i =0; i<assets.size();i++){
			Log.e("aw oasset"," curr asset name at i :"+assets.get(i).getAssetName()+" and destination : "+assets.get(i).getDestinationName());
		}


		// Each item absorbs every later item with the same destination, ignoring case, and j--
		// with size-- keep both loops aligned after a removal. Example: destinations X, Y, x with
		// descriptions a, b, c give X with "a\nc", then Y, and size ends at 2.
		for(int i =0; i<size;i++){
			itemi = assets.get(i);
			Log.e("aw oasset"," asset name at i :"+assets.get(i).getAssetName()+" and destination : "+assets.get(i).getDestinationName());
			for(int j =i+1; j<size;j++){  
				itemi1 = assets.get(j); 
				if(itemi.getDestinationName().equalsIgnoreCase(itemi1.getDestinationName())){
					Log.e("aw oasset","item match,");
					itemi.setAssetDescription(itemi.getAssetDescription()+"\n"+itemi1.getAssetDescription());
					assets.remove(j);
					j--;  
					size--; 
				} 

			}  
			// new_assets gets one entry per surviving item, so its length equals the final size
			// used by the log loop below.
			new_assets.add(itemi);
		}


		Log.e("aw o-assets", "after removing items in listing");
		for(int i =0; i<size;i++){
			Log.e("aw oasset"," curr asset name at i :"+new_assets.get(i).getAssetName()+" and destination : "+new_assets.get(i).getDestinationName());
		} 
		return new_assets;
	}

}
