/*
 * Base Activity that registers the current instance in the static myCommonInterface field and
 * routes position codes to screens through onPositionClick. Subclasses call initBaseListener once
 * a layout with textView1, search_text_menu and btn_search_menu is set, because it looks those
 * views up. onDestroy clears the static field only while it still points to this instance, so a
 * newer screen's registration is kept.
 */
package com.fenvora.pilotclub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.libs.CommonInterface;

public class PilotsClubBaseActivity extends Activity implements CommonInterface {

	/**
	 * Holds whichever instance called initBaseListener last; being static, it is shared by every
	 * subclass.
	 */
	public static CommonInterface myCommonInterface;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An identity check: a later screen may already have replaced the field, and clearing it
		// then would drop that screen's registration.
		if (myCommonInterface == this)
			myCommonInterface = null;
		Log.e("aw",
				"from menu inherited screens, app last activity on stack, call apprate or prompt user");
	}

	/**
	 * Must run after the content view is set, since it finds textView1 and the search views.
	 * DataFactory.getLoginUser() must also be non-null, because its names are read.
	 */
	protected void initBaseListener() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try {
			myCommonInterface = this;
		} catch (Exception e) {
			Log.e("aw", e + "\nMust implement the positionClick interface");
		}
		TextView tv = (TextView) findViewById(R.id.textView1);
		// Shows the first and last name joined by one space; for example, "Sam" and "Lee" give
		// "Sam Lee".
		tv.setText(DataFactory.getLoginUser().getFname() + " "
				+ DataFactory.getLoginUser().getLname());

		Log.e("aw", "BaseActivity menu items ready...");

		findViewById(R.id.btn_search_menu).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
						// The network is checked first, so an offline tap only shows "Check
						// Internet" and never reads the search box.
						if (NetworkManager
								.isConnectedToNetwork(getApplicationContext())) // CHECKING
																				// NETWORK
						{
							String s = ((EditText) findViewById(R.id.search_text_menu))
									.getText().toString();
							Log.e("aw", "search btn clicked");
							// An empty query shows a hint and resets the shared
							// DataFactory.SEARCH_KEYWORD to an empty string.
							if (CommonFunctions.isEmpty(s)) {
								CommonFunctions.showToast(
										getApplicationContext(),
										"Type Deal Name to search");
								DataFactory.SEARCH_KEYWORD = "";
							}
						} else {
							CommonFunctions
									.showToast(getApplicationContext(),
											"Check Internet");
						}
					}
				});
	}

	@Override
	public void onPositionClick(int position) {
		// 0 opens Login, 1 opens Setting, and 2 shows a toast. 11 opens News, 12 shows a toast, 13
		// Deals, 14 Clubs, 15 NearMe, and 16 OutStationAssets. 131 and 141 open DealsDetails and
		// ClubsDetails with no extras, and any other value shows a fallback toast.
		switch (position) {
		case 11:
			// CLEAR_TOP closes any activities above an existing instance of the target in its
			// task, so repeated menu jumps do not pile screens onto the back stack.
			startActivity(new Intent(this, News.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
			// The same hold animation for enter and exit replaces the default transition.
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;

		case 12:
			Toast.makeText(getApplicationContext(), "No Favourites saved",
					Toast.LENGTH_SHORT).show();
			break;

		case 13:
			startActivity(new Intent(this, Deals.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case 14:
			startActivity(new Intent(this, Clubs.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case 15:
			startActivity(new Intent(this, NearMe.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;

		case 16: // OASSESTS
			startActivity(new Intent(this, OutStationAssets.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;

		case 0:
			// These are started from the application context, which needs FLAG_ACTIVITY_NEW_TASK
			// to start an activity.
			startActivity(new Intent(getApplicationContext(), Login.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;

		case 1:
			startActivity(new Intent(getApplicationContext(), Setting.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case 2:
			Toast.makeText(getApplicationContext(), "About what ???",
					Toast.LENGTH_SHORT).show();
			break;

		case 141:
			startActivity(new Intent(getApplicationContext(),
					ClubsDetails.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		case 131:
			startActivity(new Intent(PilotsClubBaseActivity.this,
					DealsDetails.class));
			overridePendingTransition(R.anim.hold, R.anim.hold);
			break;
		default:
			Toast.makeText(getApplicationContext(),
					"action listener fail, inform dev", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
