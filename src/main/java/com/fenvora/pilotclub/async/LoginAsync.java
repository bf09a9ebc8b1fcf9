/*
 * Logs the stored user in, and opens the News screen on success. With no network, it accepts the
 * user only if the stored email and password equal the last pair that logged in successfully, and
 * loads that user from the local database. Online, it sends the stored user name and password and
 * parses the reply. onPostExecute decides success, and on success it saves the user and password
 * to the database. It also records them as the last good login for later offline use, caches the
 * avatar, and finishes this activity. The database is opened in onPreExecute and closed in
 * onPostExecute.
 */
package com.fenvora.pilotclub.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.MainActivity;
import com.fenvora.pilotclub.News;
import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.LoginDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.LoginParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;

public class LoginAsync extends AsyncTask<Void, Void, LoginDAO> {

	Activity act;
	ProgressDialog pg;

	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	/**
	 * Set in doInBackground and read in onPostExecute to choose between the offline message and
	 * the invalid-credentials message. It is reset at the start of every run.
	 */
	private boolean offlineUser=false;
	
	public LoginAsync(Activity act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		pg.setCancelable(true);
		pg.show();

		dataSource = new EPCDataSource(act);
		dataBase = dataSource.open();
		
		super.onPreExecute();
	}

	@Override
	protected LoginDAO doInBackground(Void... param) {

		try {
			
			offlineUser=false;
			
			BaseDownloader down = new BaseDownloader();

			String response = null;
			String loginurl;

			if (!NetworkManager.isConnectedToNetwork(act
					.getApplicationContext())) {
				
				String clone_email = DataFactory.getUserEmail(act.getApplicationContext());
				String clone_last = DataFactory.getLAST_UserEmail(act.getApplicationContext());
				String clone_pw = DataFactory.getPassword(act.getApplicationContext());
				String clone_last_pw = DataFactory.getLAST_Password(act.getApplicationContext());
				
				// Offline login needs both stored values to match the LAST_ pair written after a
				// successful login. If only the password changed since then, the branch below
				// returns null.
				if(clone_email.equals(clone_last) && clone_pw.equals(clone_last_pw))
				{
					Log.e("aw", "last logged-in matched;");
					LoginDAO userDetails= dataSource
							.getUserDetailsFromDB(DataFactory
									.getUserEmail(act.getApplicationContext()) + "",
									DataFactory.getPassword(act.getApplicationContext()) + "");
					DataFactory.setLoginUser(userDetails);
					
					return userDetails;
				}
				else
				{
					offlineUser=true;
					Log.e("aw", "last logged-in not matched;");
					return null;
				}
				
			} else {
				// The online request uses the stored user name, while the offline check above
				// compares the stored email.
				loginurl = URLManager.login_url
						+ "?username="+URLEncoder.encode(DataFactory.getUserName(act.getApplicationContext()), "UTF-8")
						+ "&password="+URLEncoder.encode(DataFactory.getPassword(act.getApplicationContext()), "UTF-8")
						+ "&AuthenticationKey=" + URLManager.auth_key;

				response = down.getResponseFromGet(loginurl);

				if (response != null && response.length() > 0) {
					
					LoginParser parser = new LoginParser();
					InputStream stream = new ByteArrayInputStream(
							response.getBytes("UTF-8"));
					return parser.parse(stream);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(LoginDAO loginUser) {
		try {
			pg.dismiss();
			
			// Set even when null, so a failed attempt clears any previous login user.
			DataFactory.setLoginUser(loginUser);
			
			String msg = "";
			
			// Success needs a non-null user with a non-empty first name. Any other parsed reply is
			// handled like rejected credentials.
			if(loginUser!=null && loginUser.getFname().length()>0)
			{
				// The entered password is put into the user object before saving, so the stored
				// record carries the password that the offline branch passes to
				// getUserDetailsFromDB.
				loginUser.setMember_pwd(DataFactory.getPassword(act.getApplicationContext()));
				dataSource.saveUserDetailsToDB(loginUser);
				
				// Spaces in the photo path are escaped as %20 so it can be used as a URL.
				ImageLoaderManager.getImageLoaderObj(
						act.getApplicationContext()).DisplayImage(
						loginUser.getMember_photo_fpath().replaceAll(" ", "%20"),
						MainActivity.dummylogo);
				
				DataFactory.avatar=ImageLoaderManager.getImageLoaderObj(
						act.getApplicationContext()).getBitmap(
						loginUser.getMember_photo_fpath().replaceAll(" ", "%20"));
				
				System.out.println("User Id" + loginUser.getMember_id());
				msg = "Welcome " + loginUser.getFname();
				AppPreferences.setBoolean("logged-in", true, act.getApplicationContext());
				AppPreferences.setString("email", loginUser.getEmail(), act.getApplicationContext());
				Log.e("login async","save true to pref for login");
				
				// These LAST_ values are what the offline branch compares against on a later run.
				DataFactory.setLAST_Password(act.getApplicationContext(), DataFactory.getPassword(act.getApplicationContext()));
				DataFactory.setLAST_UserEmail(act.getApplicationContext(), DataFactory.getUserEmail(act.getApplicationContext()));
				
				DataFactory.avatar=ImageLoaderManager.getImageLoaderObj(
						act.getApplicationContext()).getBitmap(
						loginUser.getMember_photo_fpath().replaceAll(" ", "%20"));
				
				// The flags clear the activities above News and reuse an existing top instance.
				// finish then removes the login screen.
				act.startActivity(new Intent(act.getApplicationContext(),
						News.class).addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

				act.overridePendingTransition(R.anim.hold, R.anim.hold);
				act.finish(); 
			}
			else
			{
				if(offlineUser)
					CommonFunctions.showToast(act, "You are offline, and your Credentials doesn't exist in EPC data.");
				else
					CommonFunctions.showToast(act, "Invalid Credentials");
				
				msg = "A user is already registered with the email id provided, try any other";
			}
			
			Log.e("aw", msg);
			
			dataSource.close();
			dataBase.close();
		} catch (Exception e) {
			// Any exception here shows the same toast as rejected credentials, and the database is
			// not closed on that path.
			e.printStackTrace();
			CommonFunctions.showToast(act, "Invalid Credentials");
		}
	}

}
