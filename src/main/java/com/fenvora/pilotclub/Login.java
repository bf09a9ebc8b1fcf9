/*
 * Presents the sign-in screen, checks the typed email and password, and stores both through
 * DataFactory before starting LoginAsync with this activity. The forgot-password dialog rebuilds
 * itself with a red error line until a valid email is submitted, then sends it with
 * ForgotPasswordAsync. The outcome is shown through showForgotPwResponse. On creation it also
 * starts a location lookup and a country fetch, neither of which blocks the screen. The static
 * loginActivity and reLogin let other screens reach this screen and repeat the login with the
 * stored credentials.
 */
package com.fenvora.pilotclub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvora.pilotclub.async.CountryAsync;
import com.fenvora.pilotclub.async.ForgotPasswordAsync;
import com.fenvora.pilotclub.async.LoginAsync;
import com.fenvora.pilotclub.dao.CountryDAO;
import com.fenvora.pilotclub.dao.LoginDAO;
import com.fenvora.pilotclub.dao.NearMeFiltersDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;

import java.util.ArrayList;

public class Login extends Activity {
	
	EditText userName,password;
	ImageButton forgotpw_btn;
	/**
	 * Static reference assigned in onCreate, so it always holds the most recently created login
	 * screen, even after that screen is destroyed.
	 */
	public	static Activity loginActivity; 
	ArrayList<CountryDAO> countries;
	LoginDAO userDetails;
	NearMeFiltersDAO nearme = new NearMeFiltersDAO();
	AlertDialog forgotDialog;
	 /**
	  * Last email submitted from the forgot-password dialog, already trimmed; each submit
	  * overwrites it.
	  */
	 String forgotemail ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loginActivity = this;
		
		// Both requests run in the background, so their results may not be ready when the user
		// signs in.
		LocationManager.getLocationManager(getApplicationContext()).getLocation();
		new CountryAsync(getApplicationContext()).execute();
		Log.e("aw", "checking: latlngValid 2,4 : "+CommonFunctions.isLatLngValid("2", "4.3")+" checking latlngValid 0.0,0.0"+CommonFunctions.isLatLngValid("0", "0"));
		userName = (EditText) findViewById(R.id.editText1);
		password = (EditText) findViewById(R.id.editText2);
		
		forgotpw_btn = (ImageButton) findViewById(R.id.forgotpw_btn);
		forgotpw_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forgetDialog("");
			}
		});
		// Keeps the keyboard closed when the screen first opens, even though the email field can
		// take focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The credentials are stored before they are validated, so rejected input also
				// replaces the saved values.
				DataFactory.setUserName(getApplicationContext(), userName.getText()+"");
				DataFactory.setPassword(getApplicationContext(), password.getText()+"");
				// An empty password is reported before a bad email. For example, a valid email
				// with an empty password shows "Enter Password", while an email that fails
				// isEmailValid with any password shows "Invalid Email".
				if(CommonFunctions.isEmailValid(userName.getText().toString()) && !password.getText().toString().equals("")){
					new LoginAsync(Login.this).execute();
				}else if(password.getText().toString().equals("")){
					CommonFunctions.showToast(getApplicationContext(), "Enter Password");
				}
				else
					CommonFunctions.showToast(getApplicationContext(), "Invalid Email");
				
			}
		});
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android allows only when the app holds the call permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				 intent.setData(Uri.parse("tel:+15550100"));
                 startActivity(intent);
				
			}
		});
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		Log.e("aw", "login screen, onDestroy(), call apprate or prompt user");
	}
	/**
	 * Reports the result of a forgot-password request: true shows the confirmation toast, false
	 * shows the not-found toast.
	 */
	public void showForgotPwResponse(boolean mailSent) {
		if(mailSent)
			CommonFunctions.showToastLong(getApplicationContext(), "A verificaiton mail will be sent to your Account");
		else
			CommonFunctions.showToastLong(getApplicationContext(), "Your Email doesn't exist in our Database.");
			
	}
	/**
	 * Builds a new dialog on every call, and txt becomes the red error line under the email field
	 * (empty on first open). AlertDialog buttons dismiss the dialog, so a rejected submit calls
	 * this method again to show a fresh dialog with the message, and the typed email is not
	 * carried over.
	 */
	private void forgetDialog(String txt) {
		final EditText savedText;
		View layout = View.inflate(this, R.layout.forgot_dialog, null);
		savedText = ((EditText) layout.findViewById(R.id.email));
		savedText.setHint("Email Id");
		TextView response = ((TextView) layout.findViewById(R.id.response));
		response.setText(txt);
		response.setTextColor(Color.RED);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Forgot Password");

		builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Trimming lets an email pasted with surrounding spaces pass validation.
				forgotemail = savedText.getText().toString().trim();
				if (CommonFunctions.isEmpty(forgotemail)) {
					forgetDialog("Please enter your email");
				}
				else if (!CommonFunctions.isEmailValid(forgotemail)) {
					forgetDialog("Please enter valid email");
				} else {
					// Without a connection the user only gets a toast, and the dialog has already
					// closed, so they must reopen it to retry.
					if (NetworkManager.isConnectedToNetwork(getApplicationContext())) {
						new ForgotPasswordAsync(Login.this).execute(forgotemail);
					} else {
						CommonFunctions.showToast(
								getApplicationContext(),
								getString(R.string.no_active_network));
					}
				}

			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// forgotDialog always refers to the latest dialog built, which is the one
				// currently showing.
				forgotDialog.cancel();
			}
		});
		builder.setView(layout);
		forgotDialog = builder.create();
		forgotDialog.show();
	}
	/**
	 * Writes the stored username and password back unchanged, then starts LoginAsync for the given
	 * activity. Any exception is printed and swallowed, so the caller gets no signal that the
	 * relogin failed.
	 */
	public static void reLogin(Activity act){
		try{
			DataFactory.setUserName(act.getApplicationContext(), DataFactory.getUserName(act.getApplicationContext()));
			DataFactory.setPassword(act, DataFactory.getPassword(act));
			new LoginAsync(act).execute();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
