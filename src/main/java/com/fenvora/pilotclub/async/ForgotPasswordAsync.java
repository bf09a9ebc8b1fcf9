/*
 * Sends a password-reset request for the email passed as the first parameter and reports success
 * or failure to the Login activity. doInBackground returns the parser's integer, 2 when offline or
 * on an exception, and null when an online request gets an empty response. onPostExecute treats
 * only the value 1 as success.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.Login;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.ForgotPwParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;

public class ForgotPasswordAsync extends AsyncTask<String, Void, Integer> {
	
	Login act;
	ProgressDialog pg;
	
	public ForgotPasswordAsync(Login act) {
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
	protected Integer doInBackground(String... param) {
		
		try {
			
			BaseDownloader down = new BaseDownloader();

			String response = null;
			
			if(NetworkManager.isConnectedToNetwork(act.getApplicationContext()))
			{
				String url = URLManager.forgetpw_url+"?Email="+URLEncoder.encode(param[0], "UTF-8")+"&AuthenticationKey="+URLManager.auth_key;
				response = down.getResponseFromGet(url);
				
				if(response!=null && response.length()>0)
				{
					ForgotPwParser parser = new ForgotPwParser();
					InputStream stream = new ByteArrayInputStream(response.getBytes("UTF-8"));
					// The parser's Integer passes through unchanged.
					return parser.parse(stream);
				}
			}
			else
				return 2;
			
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		// Only reached online with a null or empty response, and handled as a failure like 2.
		return null;
	}

	@Override
	protected void onPostExecute(Integer response) {
		try {
			String msg = null;
			pg.dismiss();
			// The null check comes first, because the comparison with 1 unboxes the Integer.
			if(response!=null && response==1)
			{
				msg="success";
				act.showForgotPwResponse(true);	
			}
			else
			{
				msg="unsuccess";
				act.showForgotPwResponse(false);
			}
			
			Log.e("aw",msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
