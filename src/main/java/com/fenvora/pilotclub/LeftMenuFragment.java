/*
 * Builds the slide-out menu: a header with the logged-in user's name and avatar, a search box that
 * opens Deals filtered by a keyword, and a list of entries that each open a screen. Every entry
 * that navigates calls MainActivity.checkExpand, starts the target activity and finishes the
 * hosting activity. Static fields expose the search box, the avatar views and the search state to
 * other classes. List positions in the click handler depend on the order in which addItems appends
 * rows.
 */
package com.fenvora.pilotclub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.slidermenu.SideMenuItem;
import com.fenvora.pilotclub.slidermenu.SidemenuAdapter;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class LeftMenuFragment extends Fragment {

	/**
	 * These static views are reassigned on each onCreateView, so they always point at the most
	 * recently built menu.
	 */
	public static EditText menuSearchBox;
	public static ImageView user_image, user_image2;
	public static boolean menuSearchPerform = false;
	public static String menuSearchText = "";
	LinearLayout slidingPanel;
	ArrayList<SideMenuItem> listItems = new ArrayList<SideMenuItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.includeanim, container, false);

		Log.e("LeftmenuFragment", "onCreateView()");
		ListView listView = (ListView) v.findViewById(R.id.menuListinclude);

		TextView tv = (TextView) v.findViewById(R.id.textView1);
		Button bt = (Button) v.findViewById(R.id.btn_search_menu);
		menuSearchBox = (EditText) v.findViewById(R.id.search_text_menu);
		user_image = (ImageView) v.findViewById(R.id.user_avatar_image);
		user_image2 = (ImageView) v.findViewById(R.id.imageView2);
		user_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callZoom();

			}

		});
		user_image2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callZoom();

			}

		});
		slidingPanel = (LinearLayout) getActivity()
				.findViewById(R.id.slidingPanel);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Offline shows a toast and searches nothing; empty text shows a toast and clears
				// DataFactory.SEARCH_KEYWORD. Non-empty text, for example "golf", sets
				// SEARCH_KEYWORD to "golf", raises menuSearchPerform and Deals.isSearchPerformed,
				// opens Deals and finishes the current activity.
				if (NetworkManager
						.isConnectedToNetwork(getActivity()
								.getApplicationContext())) {
					menuSearchText = menuSearchBox.getText().toString();

					Log.e("aw", "search btn clicked");

					if (CommonFunctions.isEmpty(menuSearchText)) {

						CommonFunctions.showToast(getActivity()
								.getApplicationContext(),
								"Type Deal Name to search");
						DataFactory.SEARCH_KEYWORD = "";

					}

					else {

						menuSearchPerform = true;
						Deals.isSearchPerformed = true;
						MainActivity.hideSoftKey(getActivity());

						DataFactory.SEARCH_KEYWORD = menuSearchText;
						Intent intents = new Intent(arg0.getContext(),
								Deals.class);
						LeftMenuFragment.this.getActivity()
								.overridePendingTransition(0, 0);
						startActivity(intents);
						getActivity().finish();

						DisplayMetrics metrics = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay()
								.getMetrics(metrics);
						{
							MainActivity.checkExpand(MainActivity.mainActivity);
						}

					}

				} else {
					CommonFunctions.showToast(getActivity()
							.getApplicationContext(), "Please come online.");
				}
				// Runs after every branch, including the offline and empty-text cases.
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			}
		});
		// Spaces in the photo path are encoded for the URL, so "my photo.jpg" becomes
		// "my%20photo.jpg"; any exception, such as a null user or path, is caught so the rest of
		// the menu still builds.
		try {
			Log.e("LeftMenuFragment", "setting menu avator");
			ImageLoaderManager.getImageLoaderObj(MainActivity.context)
					.DisplayImage(
							DataFactory.getLoginUser().getMember_photo_fpath()
									.replaceAll(" ", "%20"), user_image);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same load for the second avatar view, but using the hosting activity's application
		// context instead of MainActivity.context.
		try {
			Log.e("LeftMenuFragment", "setting menu avator2");
			ImageLoaderManager
					.getImageLoaderObj(getActivity().getApplicationContext())
					.DisplayImage(
							DataFactory.getLoginUser().getMember_photo_fpath()
									.replaceAll(" ", "%20"), user_image2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The name is shown only when both parts are non-null, and DataFactory.avatar is applied
		// to both image views only inside that same check.
		if (DataFactory.getLoginUser() != null) {
			if (DataFactory.getLoginUser().getFname() != null
					&& DataFactory.getLoginUser().getLname() != null) {
				tv.setText(DataFactory.getLoginUser().getFname() + " "
						+ DataFactory.getLoginUser().getLname());// set the
																	// user name
																	// in the
																	// menu header

				if ((DataFactory.avatar != null)) {
					user_image.setImageBitmap(DataFactory.avatar);
					user_image2.setImageBitmap(DataFactory.avatar);
					user_image.invalidate();
					user_image2.invalidate();
				}
			}

		}

		// addItems must run before the adapter is built, because it fills listItems and also calls
		// invalidate on user_image, which is assigned above.
		addItems(listView);
		SidemenuAdapter _adapter = new SidemenuAdapter(getActivity(),
				R.layout.sidemenu_cell, listItems);
		listView.setAdapter(_adapter);
		listView.setItemsCanFocus(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Context context = view.getContext();
				// This id comparison only picks a log message and has no effect on navigation.
				if (view.getId() == view.findViewById(R.id.menuName).getId()) {
					Log.e("aw menu item click", "got it.");
				} else
					Log.e("aw menu item click", "silly lgic.");

				// Positions follow addItems order: 0 browse, 1 news, 2 favourites, 3 deals, 4
				// clubs, 5 near me, 6 outstation assets, 7 the separator row, 8 location settings,
				// 9 about, 10 sign out; positions 0 and 7 start nothing.
				if (position == 1) {

					Log.e("aw", "news intent set");
					MainActivity.checkExpand(MainActivity.mainActivity);

					Intent intents = new Intent(context, News.class);
					LeftMenuFragment.this.getActivity().overridePendingTransition(0,
							0);
					startActivity(intents);
					getActivity().finish();

				} else if (position == 2) {
					MainActivity.checkExpand(MainActivity.mainActivity);
					Intent intents = new Intent(context, FavouriteActivity.class);
					LeftMenuFragment.this.getActivity().overridePendingTransition(0,
							0);
					startActivity(intents);
					getActivity().finish();

				} else if (position == 3) {
					MainActivity.checkExpand(MainActivity.mainActivity);
					Intent intents = new Intent(context, Deals.class);
					LeftMenuFragment.this.getActivity().overridePendingTransition(0,
							0);
					startActivity(intents);
					getActivity().finish();

				} else if (position == 4) {
					MainActivity.checkExpand(MainActivity.mainActivity);
					Intent intents = new Intent(context, Clubs.class);
					LeftMenuFragment.this.getActivity().overridePendingTransition(0,
							0);
					startActivity(intents);
					getActivity().finish();
				} else if (position == 5) {
					// Near me is the only list entry that checks the network first; when offline
					// it shows a toast and stays on the current screen.
					if (NetworkManager
							.isConnectedToNetwork(getActivity()
									.getApplicationContext())) {
						MainActivity.checkExpand(MainActivity.mainActivity);
						Intent intents = new Intent(context, NearMe.class);
						LeftMenuFragment.this.getActivity().overridePendingTransition(
								0, 0);
						startActivity(intents);
						getActivity().finish();

					} else {
						CommonFunctions.showToast(getActivity(),
								"Please come online.");
					}
				} else if (position == 6) {
					MainActivity.checkExpand(MainActivity.mainActivity);
					Intent intents = new Intent(context, OutStationAssets.class);
					LeftMenuFragment.this.getActivity().overridePendingTransition(0,
							0);
					startActivity(intents);
					getActivity().finish();

				} else if (position == 7) {
					// separator row, no action
				} else if (position == 8) {
					MainActivity.checkExpand(MainActivity.mainActivity);
					Intent intents = new Intent(context, Setting.class);
					LeftMenuFragment.this.getActivity().overridePendingTransition(0,
							0);
					startActivity(intents);
					getActivity().finish();

				} else if (position == 9) {
					MainActivity.checkExpand(MainActivity.mainActivity);
					Intent intents = new Intent(context, AboutUs.class);
					LeftMenuFragment.this.getActivity().overridePendingTransition(0,
							0);
					startActivity(intents);
					getActivity().finish();

				} else if (position == 10) {
					// Sign-out clears the "logged-in" preference before opening Login.
					MainActivity.checkExpand(MainActivity.mainActivity);
					// The flag is stored through AppPreferences under the key "logged-in" before
					// Login opens and the current activity finishes.
					AppPreferences.setBoolean("logged-in", false,
							getActivity().getApplicationContext());

					Intent intents = new Intent(context, Login.class);
					LeftMenuFragment.this.getActivity().overridePendingTransition(0,
							0);
					startActivity(intents);
					getActivity().finish();
				}

			}
		});
		return v;
	}

	/**
	 * Appends the 11 rows in the exact order the click handler's positions assume, so inserting or
	 * moving a row means renumbering the branches in onItemClick.
	 */
	private void addItems(ListView listView) {

		SideMenuItem slideItem0 = new SideMenuItem("browse", "",
				R.drawable.main_menu_browse);
		listItems.add(slideItem0);

		SideMenuItem slideItemNe = new SideMenuItem("NEWS", "",
				R.drawable.main_menu_news);
		listItems.add(slideItemNe);

		SideMenuItem slideItem = new SideMenuItem("FAVOURITES", "",
				R.drawable.main_menu_fav);
		listItems.add(slideItem);
		SideMenuItem slideItem2 = new SideMenuItem("DEALS", "",
				R.drawable.main_menu_deals);
		listItems.add(slideItem2);

		SideMenuItem slideItem3 = new SideMenuItem("CLUBS", "",
				R.drawable.main_menu_clubs);
		listItems.add(slideItem3);
		SideMenuItem slideItem5 = new SideMenuItem("NEAR ME", "",
				R.drawable.main_menu_nearme);
		listItems.add(slideItem5);
		SideMenuItem slideItem6 = new SideMenuItem("OUTSTATION ASSETS", "",
				R.drawable.main_menu_outstation);
		listItems.add(slideItem6);
		SideMenuItem slideItem7 = new SideMenuItem("row", "",
				R.drawable.main_menu_row);
		listItems.add(slideItem7);
		SideMenuItem slideItem8 = new SideMenuItem("Location Settings", "",
				R.drawable.main_menu_settings);
		listItems.add(slideItem8);
		SideMenuItem slideItem9 = new SideMenuItem("About", "",
				R.drawable.main_menu_aboutus);
		listItems.add(slideItem9);
		SideMenuItem slideItem10 = new SideMenuItem("Sign out", "",
				R.drawable.main_menu_signout);
		listItems.add(slideItem10);
		user_image.invalidate();
	}

	/**
	 * Opens FullImageView with "from" set to 3, so that screen shows DataFactory.avatar or its
	 * fallback drawable. A missing user or photo path throws inside the try, and the screen then
	 * does not open.
	 */
	public void callZoom() {
		Log.e("aw", "iamge zoom called");

		try {

			Intent intent;
			intent = new Intent(getActivity().getApplicationContext(),
					FullImageView.class);
			intent.putExtra("ImageUri", DataFactory.getLoginUser()
					.getMember_photo_fpath().replaceAll(" ", "%20"));
			intent.putExtra("from", 3);
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
