/*
 * Shows the user's favourite deals and clubs in a list placed inside the layout inherited from
 * MainActivity, and opens the deal or club detail screen for a tapped row. onCreate builds the
 * list over the static running_favourites list and starts a ShowFavAsync load. showDeals then
 * moves the adapter onto DataFactory.getFavourite() when that list has items. The static
 * AddFavAsync.success flag is cleared on create, and onResume starts a new load only if the flag
 * has been set since then. A row click indexes DataFactory.getFavourite() directly, so the rows
 * shown must match that list position for position.
 */
package com.fenvora.pilotclub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.pilotclub.adapters.NewFavouriteAdapter;
import com.fenvora.pilotclub.async.AddFavAsync;
import com.fenvora.pilotclub.async.ShowFavAsync;
import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.listviews.LoadMoreListView;
import com.fenvora.pilotclub.slidermenu.SliderAnimation;
import com.fenvora.pilotclub.slidermenu.ViewUtils;

import java.util.ArrayList;

public class FavouriteActivity extends MainActivity {
	/**
	 * Static, so it outlives any one activity instance; showDeals and the posted runnables repoint
	 * it at DataFactory.getFavourite().
	 */
	public static ArrayList<FavouriteDAO> running_favourites = new ArrayList<FavouriteDAO>();

	private LoadMoreListView favlistview;
	private NewFavouriteAdapter fav_adapter;
	boolean loadmoreCalled = false;
	/**
	 * Holds the last tapped position; only the click handler writes it.
	 */
	int selectedFavItem = 0;

	// Handler related
	final Handler mHandler = new Handler();
	ShowFavAsync fetchingFavourites;
	TextView page_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout base = (LinearLayout) findViewById(R.id.include);
		new RelativeLayout(this);
		RelativeLayout childLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_deals, null);
		base.addView(childLayout);
		// Clearing the flag here means onResume reloads only when AddFavAsync.success is set again
		// after this screen was opened.
		AddFavAsync.success = false;
		page_title = (TextView) findViewById(R.id.page_title);
		RelativeLayout search_bar = (RelativeLayout) findViewById(R.id.search_bar);
		search_bar.setVisibility(View.GONE);
		page_title.setBackgroundResource(R.drawable.favourites);
		Log.e("aw", "viewUtils.notonclick = " + ViewUtils.notOnClick);
		// Keeps the soft keyboard closed; onResume sets the same mode again when the screen
		// returns.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		favlistview = (LoadMoreListView) findViewById(R.id.listView);
		favlistview.setBackgroundResource(android.R.color.transparent);
		favlistview.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		favlistview.setDividerHeight(5);
		fav_adapter = new NewFavouriteAdapter(FavouriteActivity.this,
				running_favourites);
		favlistview.setAdapter(fav_adapter);

		// The listener completes at once and fetches nothing, so there is no paging: the list
		// holds exactly what one load returned.
		favlistview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				favlistview.onLoadMoreComplete();
			}
		});

		favlistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// getIsClub() selects ClubsDetails, otherwise DealsDetails; the static
						// fromFav and isSearchPerformed flags are set before startActivity so they
						// already hold their values when the detail screen is created.
						if (!DataFactory.getFavourite().get(position).getIsClub()) {
							DealsDetails.fromFav = true;
							Deals.isSearchPerformed = false;
							selectedFavItem = position;
							startActivity(new Intent(FavouriteActivity.this,
									DealsDetails.class).putExtra(
									Globals.INTENT_ITEM_POSITION, position));
						} else {
							ClubsDetails.fromFav = true;
							Clubs.isSearchPerformed = false;
							selectedFavItem = position;
							startActivity(new Intent(FavouriteActivity.this,
									ClubsDetails.class).putExtra(
									Globals.INTENT_ITEM_POSITION, position));
						}

						overridePendingTransition(R.anim.hold, R.anim.hold);

					}
				});

		// The argument "" is the same one onResume passes when no favourites are held yet.
		new ShowFavAsync(FavouriteActivity.this).execute("");
		favlistview.onLoadMoreComplete();
	}

	/*
	 * Shows the favourites once they have been loaded.
	 */
	public void showDeals() {

		// Only a non-null, non-empty list replaces the adapter; a null or empty list shows the
		// no-result toast and keeps the adapter made in onCreate.
		if (DataFactory.getFavourite() != null
				&& DataFactory.getFavourite().size() > 0) {
			running_favourites = DataFactory.getFavourite();
			fav_adapter = new NewFavouriteAdapter(FavouriteActivity.this,
					running_favourites);
			favlistview.setAdapter(fav_adapter);
			favlistview.setAdapter(fav_adapter);
			fav_adapter.notifyDataSetChanged();
			favlistview.onLoadMoreComplete();
		} else {
			Toast.makeText(FavouriteActivity.this,
					getString(R.string.no_result_found), Toast.LENGTH_SHORT)
					.show();
		}

		// Posted to mHandler, so it runs after the current message finishes, then re-reads
		// DataFactory's list and refreshes the adapter again.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				running_favourites = DataFactory.getFavourite();
				fav_adapter.notifyDataSetChanged();
			}
		});

		favlistview.invalidate();
		fav_adapter.notifyDataSetChanged();

	}

	@Override
	public void onDestroy() {

		SliderAnimation.menuOut = false;
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");
		SliderAnimation.menuOut = false;
		try {
			// Reloads only after the flag is set: with favourites already held, for example 3 of
			// them, the task gets "fromDB", otherwise "". A null list throws inside this try, so
			// the flag is not cleared and the catch only prints the trace.
			if (AddFavAsync.success) {
				if (DataFactory.getFavourite().size() > 0) {
					new ShowFavAsync(this).execute("fromDB");
				} else {
					new ShowFavAsync(this).execute("");
				}
				AddFavAsync.success = false;
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					running_favourites = DataFactory.getFavourite();
					fav_adapter.notifyDataSetChanged();
				}
			});
			fav_adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

}
