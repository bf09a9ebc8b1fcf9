/*
 * Runs the data source's upgrade step in the background behind a progress dialog and resets the
 * stored club and deal start counts to 0. The outcome, 1 for success or 2 for any exception, is
 * only logged and passed to no other screen.
 */
package com.fenvora.pilotclub.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;

public class ClearDBAsync extends AsyncTask<String,Void,Integer> {

	Activity act;
	ProgressDialog pg;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	
	public ClearDBAsync(Activity act) {
		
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
	protected Integer doInBackground(String... params) {
		
		try {
			
			dataSource = new EPCDataSource(act);
			
			dataBase = dataSource.open();
			
			dataSource.upgrade();
			// Reset only after upgrade returns, so an upgrade that throws leaves both counts as
			// they were.
			DataFactory.setCLUBS_START_COUNT(act, 0);
			DataFactory.setDEALS_START_COUNT(act, 0);
			
			dataSource.close();
			dataBase.close();
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
			return 2;
		}
		
		
		return 1;
	}
	
	
	
	
	@Override
	protected void onPostExecute(Integer response) {
		
		try {
			pg.dismiss();
			String msg = "unsuccess db clear failed";
			
			// A null result keeps the failure message set above.
			if(response!=null){
				if(response==1){
				msg="success db cleared";
				}else{
					msg="unsuccess db clear failed";
							
				}
			}
			
			Log.e("aw", msg);
			
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
	}
}
