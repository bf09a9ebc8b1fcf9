/*
 * Lists deals in the same two-list pattern as the clubs screen: a paging LoadMoreListView over the
 * static running_deals and a ListView over DataFactory's search results. DealsAsync does every
 * fetch and search, and showDeals swaps the visible list and refreshes the adapters. onCreate sets
 * a location, falling back to a default, and starts the first fetch unless the screen was opened
 * by a left-menu search. In that case, onResume runs the search with the menu's text and clears
 * the menu flag. showDeals also starts CountryAsync whenever no countries are loaded yet.
 */
package com.fenvora.pilotclub;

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

import com.fenvora.pilotclub.adapters.NewDealsAdapter;
import com.fenvora.pilotclub.async.CountryAsync;
import com.fenvora.pilotclub.async.DealsAsync;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.listviews.LoadMoreListView;

import java.util.ArrayList;

public class Deals extends MainActivity {

	/**
	 * Static flag. It is set only on the left-menu search path in onResume and is cleared by Back.
	 */
	public static boolean isSearchPerformed = false;
	public static ArrayList<DealsDetailsDAO> running_deals = new ArrayList<DealsDetailsDAO>();

	boolean loadmoreCalled = false;
	final Handler mHandler = new Handler();

	Button search_btn;
	private LoadMoreListView dealslistview;
	private ListView dealslistview_search;
	private NewDealsAdapter deals_adapter, deals_adapter_search;
	EditText search_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the fix in the static LocationManager.location, where the null check below can
		// see it.
		LocationManager.location = LocationManager.getLocationManager(
				getApplicationContext()).getLocation();
		if (LocationManager.location == null) // no fix: the default location, as DealsAsync uses
			LocationManager.setLocation(DataFactory.getBurDubaiLocation());
		context = this;
		// Both fields are assigned here before any listener or fetch can read them; the search
		// listener passes deals_activity to hideSoftKey.
		deals_activity = this;
		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.include);
		RelativeLayout childLayout;
		childLayout = new RelativeLayout(this); 
		childLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_deals, null);
		baseLayout.addView(childLayout);

		search_text = ((EditText) findViewById(R.id.searchtext));
		search_btn = (Button) findViewById(R.id.btn_search);

		dealslistview = (LoadMoreListView) findViewById(R.id.listView);
		dealslistview.setBackgroundResource(android.R.color.transparent);
		dealslistview.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		dealslistview.setDividerHeight(5);
		dealslistview_search = (ListView) findViewById(R.id.search_listView);
		dealslistview_search.setBackgroundResource(android.R.color.transparent);
		dealslistview_search.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		dealslistview_search.setDividerHeight(5);

		dealslistview.setVisibility(View.VISIBLE);
		dealslistview_search.setVisibility(View.GONE);

		deals_adapter = new NewDealsAdapter(this, running_deals);
		dealslistview.setAdapter(deals_adapter);
		// With notify-on-change off, the adapter relies on the explicit notifyDataSetChanged calls
		// made in showDeals and onResume.
		deals_adapter.setNotifyOnChange(false);
		deals_adapter_search = new NewDealsAdapter(this,
				DataFactory.getSearch_deals());
		dealslistview_search.setAdapter(deals_adapter_search);

		dealslistview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				int start_count = DataFactory.getDEALS_START_COUNT(context);
				int max_count = AppPreferences.getInt("max_deals", context);
				// Pages only while the deal start count is below max_deals; otherwise it just ends
				// the loading state.
				if (start_count < max_count) {
					new DealsAsync(Deals.this).execute("");

				} else {
					dealslistview.onLoadMoreComplete();
				}
			}
		});

		dealslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both branches start DealsDetails with the row position, so the result is the
				// same whether or not a search was performed.
				if (isSearchPerformed) {
					startActivity(new Intent(Deals.this, DealsDetails.class)
							.putExtra(Globals.INTENT_ITEM_POSITION,
									position));
					overridePendingTransition(R.anim.hold, R.anim.hold);
				} else {

					startActivity(new Intent(Deals.this, DealsDetails.class)
							.putExtra(Globals.INTENT_ITEM_POSITION,
									position));
					overridePendingTransition(R.anim.hold, R.anim.hold);
				}

			}
		});

		dealslistview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				startActivity(new Intent(Deals.this, DealsDetails.class)
						.putExtra(Globals.INTENT_ITEM_POSITION,
								position));
				overridePendingTransition(R.anim.hold, R.anim.hold);

			}
		});

		search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkManager.isConnectedToNetwork(getApplicationContext())) {
					hideSoftKey(deals_activity);
					String search_text_str = search_text.getText().toString(); 
										Log.e("aw", "search btn clicked"); 
					// Empty text shows a hint and clears the stored keyword, and no search runs.
					if (CommonFunctions.isEmpty(search_text_str)) {
						CommonFunctions.showToast(getApplicationContext(),
								"Type Deal Name to search");
						DataFactory.SEARCH_KEYWORD = "";
					} else {
						new DealsAsync(Deals.this)
								.execute(search_text_str);
					}

				} else {
					CommonFunctions.showToast(getApplicationContext(),
							"Please come online.");
				}

			}
		});

		// On a menu search no fetch starts here, because onResume runs the search with the menu's
		// text.
		if (LeftMenuFragment.menuSearchPerform) {
			Log.e("aw deals", "onCreate() from Menu Search");

		} else {

			int start_count = DataFactory.getDEALS_START_COUNT(context);
			int max_count = AppPreferences.getInt("max_deals", context);

			// A max_deals of 0 counts as 10. For example, start 0 with max 0 gives 0 <= 10 and a
			// fetch with an empty argument. Start 15 with max 12 passes the fixed string instead.
			if (max_count == 0) {
				max_count = 10;
			}
			if (start_count <= max_count) {
				new DealsAsync(Deals.this).execute("");
			} else {
				new DealsAsync(Deals.this).execute("-1~db#awp");

			}
		}
	}

	public void showDeals(boolean searchPerformed) {

		if (searchPerformed) {
			Log.e("aw deals", " coming from search");
			// Empty results still install the adapter, so the search list appears empty after the
			// toast.
			if (DataFactory.getSearch_deals().size() <= 0) {
				CommonFunctions.showToast(getApplicationContext(),
						"No Result Found");
			}

			deals_adapter_search = new NewDealsAdapter(this,
					DataFactory.getSearch_deals());
			dealslistview_search.setAdapter(deals_adapter_search);
			deals_adapter_search.notifyDataSetChanged();
			dealslistview_search.setVisibility(View.VISIBLE);
			dealslistview.setVisibility(View.GONE);
		} else {
			Log.e("aw deals", "not coming from search");
			dealslistview_search.setVisibility(View.GONE);
			dealslistview.setVisibility(View.VISIBLE);

			// The main adapter is rebuilt only when it has no rows.
			if (deals_adapter.getCount() <= 0) {
				deals_adapter = new NewDealsAdapter(this, running_deals);
				dealslistview.setAdapter(deals_adapter);

			}

			// Runs after showDeals returns: it repoints running_deals at DataFactory's list and
			// then notifies.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					running_deals = DataFactory.getDeals();
					deals_adapter.notifyDataSetChanged();

				}
			});

			deals_adapter.notifyDataSetChanged();
			dealslistview.onLoadMoreComplete();

		}
		// Runs after either branch, so countries are requested whenever the list is still empty
		// when results are shown.
		if (DataFactory.getCountries().size() <= 0) {
			new CountryAsync(getApplicationContext()).execute();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The search is started before the search adapter below is built, and that adapter reads
		// the current search list from DataFactory.
		if (LeftMenuFragment.menuSearchPerform) {
			Log.e("aw deals", "onResume() from Menu Search");
			isSearchPerformed = true;
			search_text.setText(LeftMenuFragment.menuSearchText);
			String search_text_str = search_text.getText().toString();
			new DealsAsync(Deals.this).execute(search_text_str);

			dealslistview.setVisibility(View.GONE);
			dealslistview_search.setVisibility(View.VISIBLE);
			// Clearing the flag makes later resumes take the normal refresh branch.
			LeftMenuFragment.menuSearchPerform = false;

			deals_adapter_search = new NewDealsAdapter(this,
					DataFactory.getSearch_deals());
			dealslistview_search.setAdapter(deals_adapter_search);

			dealslistview_search.setVisibility(View.VISIBLE);
			dealslistview.setVisibility(View.GONE);
			deals_adapter_search.notifyDataSetChanged();

		} else {

			Log.e("aw",
					"calling deals onCreate, then next call on load more,");
			// Normal resume: the deal list is refreshed from DataFactory; no new fetch starts
			// here.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					running_deals = DataFactory.getDeals();
					deals_adapter.notifyDataSetChanged();

				}
			});

			deals_adapter.notifyDataSetChanged();
			// Both adapters are notified so that either visible list redraws.
			deals_adapter_search.notifyDataSetChanged();

		}
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onBackPressed() {
		// In search mode, Back returns to the main list and clears the text before the screen can
		// close.
		if (isSearchPerformed) {
			dealslistview_search.setVisibility(View.GONE);
			dealslistview.setVisibility(View.VISIBLE);
			isSearchPerformed = false;

			search_text.setText("");

		} else {
			super.onBackPressed();
		}
	}
}
