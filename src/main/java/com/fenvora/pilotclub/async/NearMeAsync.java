/*
 * Fetches nearby deals and clubs for the NearMe screen and stores the parsed result in
 * DataFactory. doInBackground builds one of two URLs from DataFactory's near-me settings: a
 * category browse when the keyword is empty, otherwise a keyword search across all categories.
 * onPostExecute stores the result, including null, shows a toast when nothing came back, and calls
 * showNearMeDeals unless the result is null.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fenvora.pilotclub.NearMe;
import com.fenvora.pilotclub.dao.NearMeDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.parsers.NearMeParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;

public class NearMeAsync extends AsyncTask<Void, Void, NearMeDAO> {

	NearMe act;
	ProgressDialog pg;
	
	public NearMeAsync(NearMe act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Searching Near Me...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected NearMeDAO doInBackground(Void... param) {
		// There is no connectivity check here. A missing location or login user raises an
		// exception inside this try, which leads to a null result.
		try {
			
			BaseDownloader down = new BaseDownloader();
			String url;
		
			// An empty keyword browses by the chosen category and subcategory and still sends the
			// empty searchword.
			if(DataFactory.NEARME_SEARCH_KEYWORD.equals(""))
			{
				url = URLManager.nearme_url
						+ "?MemberId="
						+ DataFactory.getLoginUser().getMember_id()
						+ "&AuthenticationKey="
						+ URLManager.auth_key
						+ "&Latitude="
						+ LocationManager.location.getLatitude()
						+ "&Longitude="
						+ LocationManager.location.getLongitude()
						+ "&CatId="+DataFactory.NEARME_CATEGORY
						+ "&SubCatId="+DataFactory.NEARME_SUB_CATEGORY 
						+ "&distance="+ DataFactory.NEARME_DISTANCE
						+ "&searchword=" + URLEncoder.encode(DataFactory.NEARME_SEARCH_KEYWORD, "UTF-8");
			}
			else
			{
				// A keyword search sends 0 for both category ids, so the category filter is
				// ignored.
				url = URLManager.nearme_Searchurl
						+ "?MemberId="
						+ DataFactory.getLoginUser().getMember_id()
						+ "&AuthenticationKey="
						+ URLManager.auth_key
						+ "&Latitude="
						+ LocationManager.location.getLatitude()
						+ "&Longitude="
						+ LocationManager.location.getLongitude()
						+ "&CatId=0"
						+ "&SubCatId=0"
						+ "&distance="+ DataFactory.NEARME_DISTANCE
						+ "&searchword=" + URLEncoder.encode(DataFactory.NEARME_SEARCH_KEYWORD, "UTF-8");
			}
			
			String response = down.getResponseFromGet(url);
			
			if(response!=null && response.length()>0)
			{
				NearMeParser parser = new NearMeParser();
				InputStream stream = new ByteArrayInputStream(response.getBytes("UTF-8"));
				return parser.parse(stream);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(NearMeDAO nearMe) {
		try {
			pg.dismiss();
			// Stored even when null, so an earlier result does not stay behind after a failed
			// request.
			DataFactory.setNearMeObj(nearMe);
			if(nearMe!=null)
			{
				// An empty result still reaches showNearMeDeals after the toast, while a null
				// result does not.
				if(nearMe.getDeals().size()<=0 && nearMe.getClubs().size()<=0)
					CommonFunctions.showToast(act.getApplicationContext(), "No Deals or Clubs Available");
				
				act.showNearMeDeals();
			}
			else
				CommonFunctions.showToast(act.getApplicationContext(), "No Deals or Clubs Available");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
