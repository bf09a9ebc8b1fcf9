/*
 * Lists outstation assets in an ExpandableListView placed inside the MainActivity base layout,
 * backed by the list returned from DataFactory.getOasset_list(). Each onResume starts an
 * OAssetsAsync task, and showRecords takes a success flag to refresh the adapter and choose
 * between the intro web view and the item text. Tapping a group swaps the intro web view for that
 * asset's HTML description and destination name. refreshAssets merges assets that share a
 * destination, ignoring case, by joining their descriptions with newlines, and appends the merged
 * entries to listing.
 */
package com.fenvora.pilotclub;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvora.pilotclub.adapters.OutStationExpendableAdapter;
import com.fenvora.pilotclub.async.OAssetsAsync;
import com.fenvora.pilotclub.dao.OAssetsDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.CommonFunctions;

import java.util.ArrayList;

public class OutStationAssets extends MainActivity {

	ExpandableListView list;
	ScrollView AssetDataScroll;
	OutStationExpendableAdapter _adapter;
	ArrayList<OAssetsDAO> listing;
	WebView oasset_description;
	TextView oasset_Itemdescription;
	TextView oasset_link_notusing;
	TextView oasset_cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.include);
		RelativeLayout currentLayout = new RelativeLayout(this);

		RelativeLayout container = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.outstation_assest, null);

		baseLayout.addView(container);

		list = (ExpandableListView) findViewById(R.id.assestList);
		listing = new ArrayList<OAssetsDAO>();
		// The ArrayList created just above is replaced here, so listing refers to the list
		// returned by DataFactory.getOasset_list().
		listing = DataFactory.getOasset_list();
		AssetDataScroll = (ScrollView) findViewById(R.id.SCROLLER_ID);
		_adapter = new OutStationExpendableAdapter(OutStationAssets.this,
				listing);
		list.setAdapter(_adapter);
		oasset_Itemdescription = (TextView) findViewById(R.id.o_asset_data_textview);
		oasset_Itemdescription.postInvalidate();
		oasset_description = (WebView) findViewById(R.id.o_asset_data_webveiw);
		// Transparent, so the layout background shows behind the HTML.
		oasset_description.setBackgroundColor(Color.TRANSPARENT);
		// The intro text, with a link line appended, is wrapped by getJustifiedHtmlText4webview at
		// size 15, white, arial, and loaded as UTF-8 HTML with a null base URL.
		oasset_description.loadDataWithBaseURL(null, CommonFunctions
				.getJustifiedHtmlText4webview(getString(R.string.oasset_temp_text)
						+ "<br></br><a href='http://www.members-portal.example/membersarea/outstation.aspx'>http://www.members-portal.example/membersarea/outstation.aspx</a>", 15,
						"white", "arial"), "text/html", "utf-8", null);
		oasset_cityName = (TextView) findViewById(R.id.cityName);
		// The city name stays hidden until a group is tapped, and onResume hides it again.
		oasset_cityName.setVisibility(View.GONE);
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView arg0, View arg1, int pos,
					long arg3) {
				Log.e("aw oasset", "item text : "
						+ listing.get(pos).getAssetDescription());
				// The placeholder text is set first, and the scroll view is moved back to the top
				// before the real description replaces it.
				oasset_Itemdescription.setText("Loading....");
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				oasset_Itemdescription.invalidate();
				 try {
				 Thread.sleep(100);
				 } catch (InterruptedException e) {
				 e.printStackTrace();
				 }
				 AssetDataScroll.fullScroll(View.FOCUS_UP);
				 AssetDataScroll.invalidate();
				// The description is rendered as HTML in the TextView, and the web view is hidden
				// so only the tapped asset's text shows.
				oasset_Itemdescription.setText(Html.fromHtml(listing.get(pos)
						.getAssetDescription()));
				oasset_Itemdescription.setVisibility(View.VISIBLE);
				oasset_description.setVisibility(View.GONE);
				oasset_cityName.setVisibility(View.VISIBLE);
				oasset_cityName.setText(listing.get(pos).getDestinationName());
				oasset_Itemdescription.invalidate();
				// Returning false lets ExpandableListView go on with its default expand or
				// collapse of the tapped group.
				return false;
			}
		});
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		oasset_cityName.setVisibility(View.GONE);
		// A new task starts on every resume, so coming back to this screen reloads the assets.
		new OAssetsAsync(this).execute();
	}

	/**
	 * On success, the adapter is refreshed and the intro web view is shown only when the list is
	 * empty; otherwise the item text stays hidden until a group is tapped. On failure, a toast
	 * asks the user to come online and the intro text is reloaded without the link line.
	 */
	public void showRecords(boolean success) {
		if (success) {
			_adapter.notifyDataSetChanged();
			if (listing.size() < 1) {
				oasset_Itemdescription.setVisibility(View.GONE);
				oasset_description.setVisibility(View.VISIBLE);
			} else
				oasset_Itemdescription.setVisibility(View.GONE);
		} else {
			CommonFunctions.showToast(getApplicationContext(),
					"No Assets Data Available." + "\nPlease come online.");
			oasset_Itemdescription.setVisibility(View.GONE);
			oasset_description.setVisibility(View.VISIBLE);
			oasset_description.loadDataWithBaseURL(null, CommonFunctions
					.getJustifiedHtmlText4webview(getString(R.string.oasset_temp_text), 15,
							"white", "arial"), "text/html", "utf-8", null);
		}
		_adapter.notifyDataSetChanged();
	}

	public void refreshAssets(ArrayList<OAssetsDAO> listings) {
		Log.e("aw o-assets", "refresh listing");
		OAssetsDAO parent, merged_item = new OAssetsDAO();
		// assets is the caller's list itself, not a copy, so the removals below change the list
		// that was passed in.
		final ArrayList<OAssetsDAO> assets = listings;
		ArrayList<OAssetsDAO> new_assets = new ArrayList<OAssetsDAO>();
		int size = listings.size();
		Log.e("aw o-assets", "b4 removing items in listing");
		for (int index = 0; index < assets.size(); index++) {
			Log.e("aw oasset", " curr asset name at i :"
					+ assets.get(index).getAssetName() + " and destination : "
					+ assets.get(index).getDestinationName());
		}
		// Each remaining entry absorbs the later entries with the same destination, ignoring case.
		// Each match's description is appended after "\n", the match is removed, and both i and
		// size step back, so the element that shifted into slot i is checked next. Example:
		// destinations [Paris, Rome, paris] yield Paris with two joined descriptions, then Rome,
		// and size drops from 3 to 2.
		for (int index = 0; index < size; index++) {
			parent = assets.get(index);
			// merged_item is the same object as parent, so setAssetDescription updates that entry
			// in place and creates no new object.
			merged_item = parent;
			Log.e("aw oasset", " asset name at i :"
					+ assets.get(index).getAssetName() + " and destination : "
					+ assets.get(index).getDestinationName());
			for (int i = index + 1; i < size; i++) {
				if (parent.getDestinationName()
						.equalsIgnoreCase(
								assets.get(i).getDestinationName()
								)) {
					Log.e("aw oasset", "item match,");
					// append the matching asset's description to the current one
					merged_item
							.setAssetDescription(parent
									.getAssetDescription()
									+ "\n"
									+ assets.get(i)
											.getAssetDescription());
					assets.remove(i);
					i--;
					// remove the merged item from the temp assets listing
					size--;
				}
			}
			// add the merged OAssets to new listing
			new_assets.add(merged_item);
			// Each merged entry goes into listing as well as new_assets; entries already in
			// listing stay where they are.
			listing.add(merged_item);
		}
		Log.e("aw o-assets", "after removing items in listing");
		for (int index = 0; index < size; index++) {
			Log.e("aw oasset", " curr asset name at i :"
					+ new_assets.get(index).getAssetName()
					+ " and destination : "
					+ new_assets.get(index).getDestinationName());
		}
		// Both listeners have empty bodies, so expanding or collapsing a group runs no extra code
		// here.
		list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});

		list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

	}
}
