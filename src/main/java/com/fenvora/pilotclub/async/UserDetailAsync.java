/*
 * Restores the logged-in member's details from the local database, using the user name and
 * password that DataFactory keeps, and stores them as DataFactory's login user. The database is
 * opened in onPreExecute, queried in doInBackground and closed in onPostExecute. onPostExecute
 * then logs the member's full name or a fallback message.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.dao.LoginDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;

public class UserDetailAsync extends AsyncTask<Void, Void, LoginDAO> {

	Context act;
	ProgressDialog pg;
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	public UserDetailAsync(Context act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		dataSource = new EPCDataSource(act);
		dataBase = dataSource.open();
		super.onPreExecute();
	}


	@Override
	protected LoginDAO doInBackground(Void... params) {

		LoginDAO user = null;
		
		try {
			
			// Appending "" turns a null name or password into the text "null" instead of passing
			// null to the query.
			user = dataSource.getUserDetailsFromDB(DataFactory.getUserName(act)+"", DataFactory.getPassword(act)+"");
			// Runs even when the query returns null, so the stored login user then becomes null.
			DataFactory.setLoginUser(user);
		} catch (Exception e) {
			e.printStackTrace();
			user = null;
		}

		return user;

	}

	@Override
	protected void onPostExecute(LoginDAO loginUser) {
		try {
			
			dataSource.close();
			dataBase.close();
			if (pg != null)
				pg.dismiss();
			String str = "Null userDetail in DB";
			// A user counts as loaded only when it is non-null and has a non-empty first name;
			// otherwise the fallback text is logged.
			if (loginUser!=null && loginUser.getFname().length()>0) {
				str = "login user is : " + DataFactory.getLoginUser().getFname()
						+" "+ DataFactory.getLoginUser().getLname();
				DataFactory.setLoginUser(loginUser);
				
			}
			Log.e("aw", str);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
