/*
 * Lists clubs in two lists, of which only one is visible at a time: a paging LoadMoreListView over
 * the static running_clubs, and a plain ListView over DataFactory's search results. ClubsAsync
 * does every fetch. An empty argument pages the main list, and the typed text runs a search.
 * showClubs takes whether a search was performed, swaps which list is shown and refreshes its
 * adapter. onResume starts a fetch each time the screen comes forward, comparing DataFactory's
 * club start count with the max_clubs preference. Back first leaves search mode, and only then
 * leaves the activity.
 */
package com.fenvora.pilotclub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenvora.pilotclub.adapters.NewClubsAdapter;
import com.fenvora.pilotclub.async.ClubsAsync;
import com.fenvora.pilotclub.dao.ClubsDAO;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.listviews.LoadMoreListView;

import java.util.ArrayList;

public class Clubs extends MainActivity {

	private NewClubsAdapter clubs_adapter, clubs_adapter_search;
	/**
	 * Static, so it outlives this activity. It backs the main adapter and is repointed at
	 * DataFactory.getClubs() by the runnables posted to mHandler.
	 */
	public static ArrayList<ClubsDetailsDAO> running_clubs = new ArrayList<ClubsDetailsDAO>();

	ListView clubsListView_search;
	EditText search_text;

	boolean loadmoreCalled = false;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * posted runnables run on that thread.
	 */
	final Handler mHandler = new Handler();

	ClubsAsync fetchingClubs;
	ArrayList<ClubsDAO> clubs_list;
	Button search_btn;
	private LoadMoreListView clubslistview;
	/**
	 * Set in onCreate. The load-more listener and onResume pass it to DataFactory and
	 * AppPreferences.
	 */
	public static Context context;
	public static boolean isSearchPerformed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The flag is static and can hold a value left by an earlier instance; resetting it makes
		// a new screen start in list mode.
		isSearchPerformed = false;
		// Asks for the current location at start-up; the result is not kept in this class.
		LocationManager.getLocationManager(getApplicationContext())
				.getLocation();
		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.include);
		RelativeLayout childLayout;
		childLayout = new RelativeLayout(this);
		childLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_clubs, null);
		baseLayout.addView(childLayout);

		initializeViews(); // bind views to variables
		((RelativeLayout) findViewById(R.id.search_bar)).setVisibility(View.GONE);

		setupListingAndAdapters();
		setupListeners();

		// Starts with the paging list shown and the search list gone.
		hideViewsNoData();

		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void initializeViews() {
		search_text = ((EditText) findViewById(R.id.search_text_clubs));
		search_btn = (Button) findViewById(R.id.btn_search_clubs);
		clubslistview = (LoadMoreListView) findViewById(R.id.listView);
		clubslistview.setBackgroundResource(android.R.color.transparent);
		clubslistview.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		// The transparent divider with a height of 5 leaves a 5-pixel gap between rows.
		clubslistview.setDividerHeight(5);
		clubsListView_search = (ListView) findViewById(R.id.listView_search);
		clubsListView_search.setBackgroundResource(android.R.color.transparent);
		clubsListView_search.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		clubsListView_search.setDividerHeight(5);
	}

	private void setupListingAndAdapters() {
		// Both adapters take their list at construction: the main one gets running_clubs and the
		// search one gets DataFactory's search list.
		clubs_adapter = new NewClubsAdapter(this, running_clubs);
		clubslistview.setAdapter(clubs_adapter);

		clubs_adapter_search = new NewClubsAdapter(this,
				DataFactory.getSearch_clubs());
		clubsListView_search.setAdapter(clubs_adapter_search);
	}

	private void setupListeners() {
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (NetworkManager.isConnectedToNetwork(getApplicationContext())) {
					hideSoftKey(mainActivity);
					String search_text_str = search_text.getText().toString(); 
										Log.e("aw", "search btn clicked"); 
					// Empty text starts no fetch; it shows a hint and clears the stored search
					// keyword instead.
					if (CommonFunctions.isEmpty(search_text_str)) {
						CommonFunctions.showToast(getApplicationContext(),
								"Type Club Name to search");
						DataFactory.SEARCH_KEYWORD = "";
					} else {

						fetchingClubs = new ClubsAsync(Clubs.this);
						fetchingClubs.execute(search_text_str);
					}

				} else {
					CommonFunctions.showToast(getApplicationContext(),
							"Please come online.");
				}

			}
		});

		clubslistview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				Log.e("aw load more",
						"wscall clubs start count "
								+ DataFactory.getCLUBS_START_COUNT(context)
								+ "\nmax: "
								+ AppPreferences
										.getInt("max_clubs", context));
				// Pages only while the start count is below max_clubs. For example, with a start
				// count of 20 and max_clubs of 20, no fetch runs and onLoadMoreComplete ends the
				// list's loading state.
				if (DataFactory.getCLUBS_START_COUNT(context) < AppPreferences
						.getInt("max_clubs", context)) {
					new ClubsAsync(Clubs.this).execute("");
				} else {
					clubslistview.onLoadMoreComplete();
				}
			}
		});

		clubslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the row position is passed. Both lists send it under the same key, so the
				// index alone does not tell which list the row came from.
				startActivity(new Intent(Clubs.this, ClubsDetails.class)
						.putExtra(Globals.INTENT_ITEM_POSITION, position));
				overridePendingTransition(R.anim.hold, R.anim.hold);

			}
		});

		clubsListView_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				startActivity(new Intent(Clubs.this, ClubsDetails.class)
						.putExtra(Globals.INTENT_ITEM_POSITION, position));
				overridePendingTransition(R.anim.hold, R.anim.hold);

			}
		});

	}

	private void hideViewsNoData() {
		clubslistview.setVisibility(View.VISIBLE);
		clubsListView_search.setVisibility(View.GONE);
	}

	public void showClubs(boolean searchPerformed) {

		System.out.println("club data act" + searchPerformed);

		if (searchPerformed) {

			// An empty result still installs the adapter below, so the search list is shown empty
			// after the toast.
			if (DataFactory.getSearch_clubs().size() <= 0) {
				CommonFunctions.showToast(getApplicationContext(),
						"No Result Found");
			}

			// A new adapter is built on every search so that it reads the current search list from
			// DataFactory.
			clubs_adapter_search = new NewClubsAdapter(this,
					DataFactory.getSearch_clubs());
			clubsListView_search.setAdapter(clubs_adapter_search);
			clubs_adapter_search.notifyDataSetChanged();

			clubsListView_search.setVisibility(View.VISIBLE);
			clubslistview.setVisibility(View.GONE);

		} else {

			// The main adapter is rebuilt only when it holds no rows; otherwise the existing one
			// is notified.
			if (clubs_adapter.getCount() <= 0) {
				clubs_adapter = new NewClubsAdapter(this, running_clubs);
				clubslistview.setAdapter(clubs_adapter);
			}

			// Runs after this method returns: it repoints running_clubs at DataFactory's list and
			// then notifies the adapter.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					running_clubs = DataFactory.getClubs();
					clubs_adapter.notifyDataSetChanged();

				}
			});

			clubsListView_search.setVisibility(View.GONE);
			clubslistview.setVisibility(View.VISIBLE);

			clubs_adapter.notifyDataSetChanged();

		}
		// Called in both branches, so a pending load-more always ends once results are shown.
		clubslistview.onLoadMoreComplete();

	}

	@Override
	public void onBackPressed() {
		// In search mode, Back restores the main list and clears the text instead of closing the
		// screen.
		if (isSearchPerformed) {
			clubsListView_search.setVisibility(View.GONE);
			clubslistview.setVisibility(View.VISIBLE);
			search_text.setText("");
			isSearchPerformed = false;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("aw load more", "wscall clubs start count "
				+ DataFactory.getCLUBS_START_COUNT(context) + "\nmax: "
				+ AppPreferences.getInt("max_clubs", context));

		int start_count = DataFactory.getCLUBS_START_COUNT(context);
		int max_count = AppPreferences.getInt("max_clubs", context);

		// A max_clubs of 0 is treated as 10. For example, start 5 with max 0 becomes 5 <= 10,
		// which runs a fetch with an empty argument. Start 30 with max 20 passes the fixed string
		// instead. This check uses <=, whereas the load-more check uses <.
		if (max_count == 0) {
			max_count = 10;
		}
		if (start_count <= max_count) {
			new ClubsAsync(this).execute("");
		} else {
			new ClubsAsync(this).execute("-1~db#awp");
		}
		// Repoints running_clubs and notifies the adapter on the handler thread after onResume
		// returns.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				running_clubs = DataFactory.getClubs();

				clubs_adapter.notifyDataSetChanged();

			}
		});
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

}
