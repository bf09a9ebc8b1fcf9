/*
 * Fetches a page of news for the News screen, stores it in the local database and returns the list
 * as re-read from that database. The first parameter picks the mode: "onCreate" resets the paging
 * counters before fetching, "fromDB" skips the network, and any other value such as "loadmore"
 * fetches the next page using the counters left by the previous run. The data source is opened in
 * onPreExecute, used in doInBackground and closed in onPostExecute, which then hands control back
 * to the activity through showNews.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.MainActivity;
import com.fenvora.pilotclub.News;
import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.NewsDAO;
import com.fenvora.pilotclub.dao.NewsWCnD;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.NewsParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class NewsAsync extends AsyncTask<String, Void, ArrayList<NewsDAO>>{
	News act;
	ProgressDialog pg;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	public NewsAsync(News act){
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
	protected ArrayList<NewsDAO> doInBackground(String... params) {  
		try{  
			Log.e("aw newsAsync","doInbg"); 
			// Load more relies on the start and end counts saved after the previous fetch, so
			// nothing is reset here.
			if(params[0].equals("loadmore")){ 

				Log.e("aw newsAsync","load more no count change");   
			}
			if(params[0].equals("onCreate")){   

				Log.e("aw newsAsync","onCreate setting new count");    
				// Start count 1 marks a fresh first page; that value later makes the fetch delete
				// all stored news before saving.
				DataFactory.setNEWS_START_COUNT(act.getApplicationContext(),1);

				DataFactory.setNEWS_END_COUNT(act.getApplicationContext(),0);  
			}

			// Serving from the database replaces DataFactory's shared news list and returns that
			// shared list rather than the local one.
			if(params[0].equals("fromDB")){
				Log.e("aw newsAsync","db news returning"); 
				ArrayList<NewsDAO> news;
				news = dataSource.getNewsDetailsfromDB(); 
				Log.e("aw news async"," db return news : "+news.size());  
				DataFactory.getNews().clear();
				DataFactory.setNews(news); 
				news = DataFactory.getNews();
				return news;
			}

			if(NetworkManager.isConnectedToNetwork(act.getApplicationContext())){
				BaseDownloader down = new BaseDownloader();  
				String url = "";
				// The request carries the member, the saved paging window, the current location
				// and the URL-encoded selected country.
				url = URLManager.news_url+"?MemberId="+DataFactory.getLoginUser().getMember_id()+"&AuthenticationKey="+URLManager.auth_key+"&CatId="+DataFactory.NEWS_CATEGORY_ID+"&StartCount="+DataFactory.getNEWS_START_COUNT(act)+"&EndCount="+DataFactory.getNEWS_END_COUNT(act)+"&Latitude="+LocationManager.location.getLatitude()+"&Longitude="+LocationManager.location.getLongitude()+"&country="+URLEncoder.encode(DataFactory.getSELECTED_COUNTRY(act),"UTF-8");  
				String response = down.getResponseFromGet(url);
				if(response!=null && response.length()>0){
					NewsParser parser = new NewsParser();
					InputStream is;
					is = new ByteArrayInputStream(response.getBytes("UTF-8"));
					NewsWCnD newsObj = parser.parse(is); 
					Log.e("newsAsync"," news to be inserted in db count : "+newsObj.getNews().size());
					Log.e("newsAsync"," deals to be inserted in db count : "+newsObj.getDeals().size());
					Log.e("newsAsync"," clubs to be inserted in db count : "+newsObj.getClubs().size());

					// A first-page fetch replaces rather than appends: stored news is cleared so
					// older items don't mix with the fresh page.
					if(DataFactory.getNEWS_START_COUNT(act)==1){ 
						int deleted = dataSource.deleteAllNews();
						Log.e("aw db","deleting news : "+deleted+" records deleted." );
					}  
					// Each deal's logo path, with spaces escaped as %20, goes to the shared image
					// loader; an exception for one deal, such as one with no areas, is caught so
					// the remaining deals still load.
					for(int i =0; i<newsObj.getDeals().size();i++){
						try{ 
							Log.e("newsAsync","deal name: "+newsObj.getDeals().get(i).getDealName()+" , id: "+newsObj.getDeals().get(i).getDealId()+" , dist: "+newsObj.getDeals().get(i).getDistance()+" , lat: "+newsObj.getDeals().get(i).getDealsAreas().get(0).getLat()+" , lng: "+newsObj.getDeals().get(i).getDealsAreas().get(0).getLng());
							ImageLoaderManager.getImageLoaderObj(MainActivity.mainActivity.getApplicationContext()).DisplayImage(newsObj.getDeals().get(i).getLogoPath().replaceAll(" ", "%20"), MainActivity.dummylogo);
						}catch (Exception e) {
							e.printStackTrace();
						}
					} 
					if(newsObj.getDeals().size()>0)
						dataSource.saveDealDetailstoDB(newsObj.getDeals());  
					if(newsObj.getClubs().size()>0)
						dataSource.saveNewClubsToDB(newsObj.getClubs());
					int inserted = dataSource.saveNewsDetailstoDB(newsObj.getNews());  
					Log.e("aw db"," news inserted count : "+inserted);
					// Paging advances only when news arrived: with start 1 and 10 items, start
					// becomes 11 and end becomes 11 plus Deals_count_to_fetch.
					if(newsObj.getNews().size()>0){
						DataFactory.setNEWS_START_COUNT(act,DataFactory.getNEWS_START_COUNT(act.getApplicationContext())+newsObj.getNews().size());
						DataFactory.setNEWS_END_COUNT(act,DataFactory.getNEWS_START_COUNT(act)+DataFactory.Deals_count_to_fetch); 
					}  
				} 
			} 
			// Offline runs and empty responses also reach here, so the screen shows whatever the
			// database holds.
			ArrayList<NewsDAO> news; 
			news = dataSource.getNewsDetailsfromDB(); 
			Log.e("aw news async"," db return news : "+news.size()); 
			DataFactory.getNews().clear();
			DataFactory.setNews(news); 
			return DataFactory.getNews();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(ArrayList<NewsDAO> news){
		try{
			pg.dismiss();
			String msg = "";
			// The message is only logged; a null result from a failed run still leads to showNews.
			if(news != null){ 
				if(news.size()>0)
					msg = "News loaded"; 
			}else{ 
				msg = act.getString(R.string.no_result_found);
			} 
			new BG_Logo_Images_Async(act,"news").execute();
			Log.e("aw news async",msg);
			act.showNews();
			dataSource.close(); 
			dataBase.close();
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
}
