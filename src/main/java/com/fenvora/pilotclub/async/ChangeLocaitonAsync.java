/*
 * Runs the data source's upgrade step in the background behind a progress dialog, then reports the
 * outcome to the Setting screen through continuetoDeals. doInBackground returns 1 on success and 2
 * on any exception.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.Setting;
import com.fenvora.pilotclub.database.EPCDataSource;

public class ChangeLocaitonAsync extends AsyncTask<String,Void,Integer>{


	Setting act;
	ProgressDialog pg;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	
	public ChangeLocaitonAsync(Setting act) {
		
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
			// On success the data source is closed before its database handle.
			dataSource.close();
			
			dataBase.close();
			
		} catch (Exception e) {
			
			e.printStackTrace();
			dataSource.close();
			
			return 2;
		}
		
		
		return 1;
	}
	
	
	
	
	@Override
	protected void onPostExecute(Integer response) {
		
		try {
			pg.dismiss();
			String msg = "unsuccess";
			
			// Both null and 2 lead to continuetoDeals(false); only 1 counts as success.
			if(response!=null && response==1){
				msg="success";
				act.continuetoDeals(true);
			}else{
				msg="unsuccess";
				act.continuetoDeals(false);	
			}
			
			Log.e("aw", msg);
			
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
	}
}
