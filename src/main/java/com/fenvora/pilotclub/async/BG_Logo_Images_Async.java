/*
 * Passes every logo or cover URL of one data set to the image loader in the background, with no
 * screen view to show them in. The constructor string picks the set, "clubs", "deals" or "news";
 * any other value loads nothing yet still returns "ok". Each URL has spaces replaced by %20 and is
 * handed over with the same shared MainActivity.dummylogo view. The outcome is only logged.
 */
package com.fenvora.pilotclub.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.MainActivity;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;

public class BG_Logo_Images_Async extends AsyncTask<String,Void,String> {
	
	String logosOF = "";
 Context context;
	public BG_Logo_Images_Async(Context act,String ImagesUrlFrom) {
		
		this.context = act;
		logosOF = ImagesUrlFrom;
	
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		try {
			
			if(logosOF.equals("clubs")){
				Log.e("bg logos", "clubs total : "+DataFactory.getClubs().size());
				for(int i=0;i<DataFactory.getClubs().size();i++){
					Log.e("bg logo", "url: "+DataFactory.getClubs().get(i).getLogoPath());
					ImageLoaderManager.getImageLoaderObj(context).DisplayImage(DataFactory.getClubs().get(i).getLogoPath().replaceAll(" ", "%20"), MainActivity.dummylogo);
					
				}
			}else if(logosOF.equals("deals")){
				Log.e("bg logos", "deals total : "+DataFactory.getDeals().size());
				for(int i=0;i<DataFactory.getDeals().size();i++){
					
					ImageLoaderManager.getImageLoaderObj(context).DisplayImage(DataFactory.getDeals().get(i).getLogoPath().replaceAll(" ", "%20"), MainActivity.dummylogo);
					
				}
			}else if(logosOF.equals("news")){
				Log.e("bg logos", "news total : "+DataFactory.getNews().size());
				for(int i=0;i<DataFactory.getNews().size();i++){
					
					ImageLoaderManager.getImageLoaderObj(context).DisplayImage(DataFactory.getNews().get(i).getImageCover().replaceAll(" ", "%20"), MainActivity.dummylogo);
					
				}
			}

			
		} catch (Exception e) {
			
			// One failing item, such as a null path, ends the whole run, so the items after it are
			// never passed to the loader.
			e.printStackTrace();
			
			return null;
		}
		
		
		// Any non-null value counts as success, since onPostExecute checks only for null.
		return "ok";
	}
	
	
	
	
	@Override
	protected void onPostExecute(String response) {
		
		try {
			
			String msg = "unsuccess";
			
			if(response!=null){
				
				msg="success";
			}
			
			Log.e("aw", msg);
			
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
	}
}
