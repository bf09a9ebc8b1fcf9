/*
 * Runs the same outstation asset download, database save and destination merge as the screen
 * version, but takes only a Context and has no dialog or screen callbacks. NearMeFilterAsync
 * starts it when DataFactory's shared asset list is empty, so the list is filled in the
 * background. The database opened in onPreExecute is closed in onPostExecute before the result is
 * copied.
 */
package com.fenvora.pilotclub.async;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.dao.OAssetsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.OAsseetsParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class OAssetsAsync_x extends AsyncTask<Void,Void,ArrayList<OAssetsDAO>>{

	Context act;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	public OAssetsAsync_x(Context act){
		this.act = act;
	}

	@Override
	protected void onPreExecute(){   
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
			// Whether or not the download ran, the result comes from the database, so offline runs
			// still fill the list from stored assets.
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
			dataSource.close(); 
			dataBase.close();   
			// Only a non-empty result replaces the shared list; a null or empty result leaves the
			// previous contents in place.
			if(assets != null){ 
				if(assets.size()>0){
					DataFactory.getOasset_list().clear();
					DataFactory.getOasset_list().addAll(assets);  
				}  
			} 
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	// Merges assets sharing a destination into one entry, joining their descriptions
	public ArrayList<OAssetsDAO> refreshAssets(ArrayList<OAssetsDAO> assets){  
		Log.e("aw o-assets", "refresh listing");
		new OAssetsDAO();
		// The list passed in is changed in place: later duplicates are removed and the kept item's
		// description grows.
		int size = assets.size();

		ArrayList<OAssetsDAO> new_assets =  new ArrayList<OAssetsDAO>();
		OAssetsDAO itemi;
		OAssetsDAO itemi1;
		Log.e("aw o-assets", "b4 removing items in listing");
		for(int i =0; i<assets.size();i++){
			Log.e("aw oasset"," curr asset name at i :"+assets.get(i).getAssetName()+" and destination : "+assets.get(i).getDestinationName());
		}


		// Example: destinations X, Y, x give two items, the first with both descriptions joined by
		// a newline, since matching ignores case; j-- revisits the index after a removal and
		// size-- keeps both loops within the shrunken list.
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
			new_assets.add(itemi);
		}


		Log.e("aw o-assets", "after removing items in listing");
		// size now equals the number of merged items in new_assets.
		for(int i =0; i<size;i++){
			Log.e("aw oasset"," curr asset name at i :"+new_assets.get(i).getAssetName()+" and destination : "+new_assets.get(i).getDestinationName());
		} 
		return new_assets;
	}


}
