/*
 * Shows clubs and deals as pins on a map around the user's position, and lets the user narrow them
 * by keyword, category, sub-category and distance. onCreate builds the layout and wires the
 * info-window handler, views, spinner adapters and listeners. setUpMap then either asks the user
 * to turn on GPS or starts NearMeAsync, and onResume starts that task when neither a fetch nor the
 * GPS dialog is pending. Filter choices are not passed to the task directly: they are written into
 * static DataFactory fields before each fetch. showNearMeDeals redraws every pin from
 * DataFactory.getNearMeObj() and records each one in marker_id_listing, so a tapped info window
 * can be mapped back to its club or deal, which then goes to the detail screen through static
 * fields.
 */
package com.fenvora.pilotclub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvora.pilotclub.async.NearMeAsync;
import com.fenvora.pilotclub.async.NearMeFilterAsync;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.slidermenu.SliderAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearMe extends MainActivity {

	/**
	 * Holds the phone of the deal area whose info window was last tapped, taken from the second
	 * line of the marker snippet. It keeps its previous value when the snippet has no second line.
	 */
	public static String selected_deal_area_phone = "";
	/**
	 * Set to true just before a detail screen is started from a pin. The intent carries only
	 * INTENT_ITEM_POSITION of -1, and the chosen item itself travels through the static deal or
	 * club field below.
	 */
	public static boolean fromNearMe = false;
	public static DealsDetailsDAO deal = null;
	public static ClubsDetailsDAO club = null;

	/**
	 * Counts the pins actually added in the current redraw. Both counters are reset before each
	 * fetch and are only logged.
	 */
	int deal_pin_areas_count = 0;
	int club_pin_areas_count = 0;
	/**
	 * Stays true while the enable-GPS dialog waits for an answer, and is cleared only by Yes. This
	 * stops onResume from starting a fetch behind the dialog.
	 */
	boolean gpsDialogShown = false;
	/**
	 * Set once NearMeAsync has been started by setUpMap, the dialog's No button or onResume, so
	 * that coming back to the screen does not fetch again. Search and filter fetches leave this
	 * flag alone.
	 */
	boolean asyncCalled = false;

	List<Marker> markerList;
	RelativeLayout search_bar;
	EditText search_text;
	ImageButton filter;
	SeekBar distancebar;
	Spinner category_spinner, subCategory_spinner;
	TextView distanceTextView;

	LocationManager gps;

	Button search_btn;

	/**
	 * Tracks whether the filter panel is showing. The filter button toggles it, and the search bar
	 * is always shown in the opposite state.
	 */
	boolean fdshown = false;
	ArrayList<String> cat_list, subCat_list;
	ArrayAdapter<String> category_adapter, subCategory_adapter;
	private GoogleMap gMap;

	/**
	 * Maps a prefix ("c" for club, "d" for deal) plus a trimmed title to the item behind a pin,
	 * and stays null until the first showNearMeDeals. Items with the same trimmed name share one
	 * key, so the later one wins, and every area of one deal shares that deal's key.
	 */
	private HashMap<String, Object> marker_id_listing;

	/**
	 * Tells the sub-category listener which filter list its positions index into. Choosing the
	 * placeholder category leaves it unchanged.
	 */
	boolean isDealSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.include);
		LayoutInflater inflater;
		RelativeLayout view;
		view = new RelativeLayout(this);
		inflater = getLayoutInflater();
		// This screen's layout is added into the R.id.include container found after
		// super.onCreate, so the findViewById calls below reach views from both layouts.
		view = (RelativeLayout) inflater.inflate(R.layout.activity_nearme, null);
		baseLayout.addView(view);

		try {
			// Any exception from starting this task is only printed, so the screen still builds.
			new NearMeFilterAsync(getApplicationContext()).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

		deal_pin_areas_count = 0;
		club_pin_areas_count = 0;

		gps = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		markerList = new ArrayList<Marker>();

		gMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_near_me)).getMap();

		gMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {

				try {

					// The club lookup runs first. If no club is stored under "c" plus the title,
					// the lookup yields null and the next line throws, which sends control to the
					// catch block to retry the same title as a deal.
					ClubsDetailsDAO nearMeClub = (ClubsDetailsDAO) marker_id_listing.get("c" + marker.getTitle().trim());
					Log.e("nearme", nearMeClub.getClubName() + " onInfobase click goodmaneyghathiyo, club");
					if (marker.getTitle().trim().contains("CurrentLocation"))
						Log.e("aw near me", "current location click");
					if (nearMeClub.getClubName().length() > 0){

						fromNearMe = true;
						club = nearMeClub;

						for(int k = 0 ; k < club.getDealsHere().size() ; k++) {

							Log.e("aw nearme", "deal here name " + k + " : " + club.getDealsHere().get(k).getDealName());

						}

						if(nearMeClub.getImages().size() > 0) {
							Log.e("nearme", "deal pin clicked: image[0] : " + nearMeClub.getImages().get(0));
						} else 	{
							Log.e("nearme", "club pin clicked: image[0] not exist ");
						}

						// A club with a non-empty name is published in the static club field and
						// opens the club screen. The return keeps the deal lookup below from also
						// running.
						startActivity(new Intent(NearMe.this, ClubsDetails.class).putExtra(Globals.INTENT_ITEM_POSITION, -1));
						return;
					}

					// Reached only when a club object was found but its name is empty. This path
					// does not record the area phone.
					DealsDetailsDAO nearMeDeal = (DealsDetailsDAO) marker_id_listing.get("d" + marker.getTitle().trim());
					Log.e("nearme", nearMeDeal.getDealName() + " goodmaneyghathiyo");
					if (nearMeDeal.getDealName().length() > 0){
						fromNearMe = true;
						deal = nearMeDeal;
						startActivity(new Intent(NearMe.this, DealsDetails.class).putExtra(Globals.INTENT_ITEM_POSITION, -1));
					}

				} catch (Exception e){

					e.printStackTrace();
					try {
						// Handles deal pins as the fallback path. Snippets are built as "Deal Area
						// : name", a newline, then the phone, so index 1 of the split is the
						// phone. A snippet without a newline throws inside the inner try and
						// leaves the previous phone in place.
						DealsDetailsDAO nearMeDeal = (DealsDetailsDAO)marker_id_listing.get("d"+marker.getTitle().trim());

						try {
							selected_deal_area_phone = marker.getSnippet().split("\n")[1];
							Log.e("nearme", "deal area phone : " + selected_deal_area_phone);
						} catch (Exception phoneException) {
							phoneException.printStackTrace();
						}
						
						Log.e("nearme", nearMeDeal.getDealName() + " onInfobase click goodmaneyghathiyo, deal");
						if(marker.getTitle().trim().contains("CurrentLocation"))
							Log.e("aw near me","current location click");

						if(nearMeDeal.getImages().size() > 0) {
							Log.e("nearme", "deal pin clicked: image[0] : " + nearMeDeal.getImages().get(0));
						} else 	{
							Log.e("nearme", "deal pin clicked: image[0] not exist ");
						}
						if (nearMeDeal.getDealName().length() > 0){
							fromNearMe = true;
							deal = nearMeDeal;
							startActivity(new Intent(NearMe.this, DealsDetails.class).putExtra(Globals.INTENT_ITEM_POSITION, -1));
						}
					} catch(Exception f) {
						f.printStackTrace();
						Log.e("aw gMap", "map pin click error : "+f.getMessage());
					}
				}

			}
		});

		// The views must exist before adapters and listeners are attached to them, so these three
		// calls keep this order.
		initializeViews();
		setupListingAndAdapters();
		setupListeners();

		// If enabling the my-location layer or setUpMap throws (for example a SecurityException
		// when the location permission is missing), the catch retries through setUpMapIfNeeded.
		try {
			gMap.setMyLocationEnabled(true);
			UiSettings settings = gMap.getUiSettings();
			settings.setMyLocationButtonEnabled(false);
			settings.setZoomControlsEnabled(false);

			setUpMap();

		} catch(Exception e){
			e.printStackTrace();
			setUpMapIfNeeded();
		}

		// The result is only logged; nothing else reads it.
		if(MapsInitializer.initialize(this) != ConnectionResult.SUCCESS) {
			Log.e("ClubDetail", "Mapp error");
		}
	}

	private void initializeViews(){

		category_spinner = (Spinner) findViewById(R.id.near_me_spinner_select_category);
		subCategory_spinner =(Spinner) findViewById(R.id.near_me_spinner_select_sub_category);
		filter = (ImageButton) findViewById(R.id.near_me_filter_dialog_button_finished);
		distancebar = (SeekBar)findViewById(R.id.near_me_seek_bar);
		distanceTextView = (TextView)findViewById(R.id.near_me_distance_set);

		search_text = (EditText) findViewById(R.id.search_text_clubs);
		search_btn = (Button) findViewById(R.id.btn_search_clubs);
		search_bar = (RelativeLayout) findViewById(R.id.search_bar);

	}

	private void setupListingAndAdapters(){

		cat_list = new ArrayList<String>();
		// Position 0 is a placeholder, 1 is clubs and 2 is deals. The category listener,
		// updateSubCategoryAdapter and the filter button all rely on these indices.
		cat_list.add("Select Category");
		cat_list.add("Clubs");
		cat_list.add("Deals");
		subCat_list = new ArrayList<String>();
		// The sub-category list always starts with this placeholder, so sub-category position p
		// maps to filter entry p-1.
		subCat_list.add("Select Sub Category");

		category_adapter = new ArrayAdapter<String>(NearMe.this, android.R.layout.simple_spinner_item,cat_list);
		subCategory_adapter = new ArrayAdapter<String>(NearMe.this, android.R.layout.simple_spinner_item,subCat_list);
		category_spinner.setAdapter(category_adapter);
		subCategory_spinner.setAdapter(subCategory_adapter);

	}

	private void setupListeners(){

		// perform search on click
		search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(NetworkManager.isConnectedToNetwork(getApplicationContext())) {

					MainActivity.hideSoftKey(mainActivity);
					String searchStr = search_text.getText().toString();
					Log.e("aw","search btn clicked");
					// An empty keyword clears NEARME_SEARCH_KEYWORD and starts no fetch. A
					// non-empty keyword resets the pin counters and starts a fetch that uses it.
					if(CommonFunctions.isEmpty(searchStr)) {
						CommonFunctions.showToast(getApplicationContext(),"Type something to search");
						DataFactory.NEARME_SEARCH_KEYWORD = "";
					} else {
						DataFactory.NEARME_SEARCH_KEYWORD = searchStr;
						deal_pin_areas_count = 0;
						club_pin_areas_count = 0;
						new NearMeAsync(NearMe.this).execute();
					}

				} else {
					CommonFunctions.showToast(getApplicationContext(), "Please come online.");
				}

			}
		});

		// show hide filter dialog
		findViewById(R.id.filter_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(fdshown){
					fdshown = false;
					findViewById(R.id.filter_dialog).setVisibility(View.GONE);
					search_bar.setVisibility(View.VISIBLE);
				}else{
					fdshown = true;
					findViewById(R.id.filter_dialog).setVisibility(View.VISIBLE);
					search_bar.setVisibility(View.GONE);
				}
			}
		});

		// Sets the zoom range the seek bar sweeps, in steps of 0.02 per progress unit: progress 0
		// gives zoom 13 and progress 100 gives 11. For example, progress 50 gives 13 - 50 × 0.02 =
		// 12.
		final double minDist = 11.0;
		final double maxDist = 13.0;
		final double increment_value = ((maxDist - minDist) / 100.0);

		distancebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar mySeekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

				float zoomLevel = (float) (maxDist - (progress * increment_value));
				Log.e("aw map", "progress : " + progress + " and new zoom value 2 :" + zoomLevel);
				Log.e("aw map", "change in progress value : " + (0.4 * progress));
				gMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));

				// Distance is 0.4 km per progress step with a 10 km floor. Progress 0 to 25 all
				// give 10 km (25 × 0.4 = 10), progress 26 gives 10.4 km and progress 100 gives 40
				// km. The value is only stored here and takes effect on the next fetch.
				if(progress <= 25) {
					DataFactory.NEARME_DISTANCE = 10.00;
					distanceTextView.setText("10 KM");
				} else {
					Log.e("aw map", "expected progress to show : " + (0.4 * progress));
					distanceTextView.setText(CommonFunctions.round(0.4 * progress, 2) + " KM");
					DataFactory.NEARME_DISTANCE = 0.4 * progress;
				}
			}

		});

		category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int pos, long id) {
				// Records the chosen category for the next fetch, then rebuilds the sub-category
				// list from the matching filter list.
				if(pos == 1) { //clubs
					Log.e("aw", "update subCat with clubs, size : " + DataFactory.getNearMeFilters().getClubs_nearme().size());
					DataFactory.NEARME_CATEGORY = 1;
					isDealSelected = false;
				} else if(pos == 2) { // deals
					Log.e("aw", "update subCat with deals, size : " + DataFactory.getNearMeFilters().getDeals_nearme().size());
					DataFactory.NEARME_CATEGORY = 2;
					isDealSelected = true;
				} else {
					DataFactory.NEARME_CATEGORY = 0;
				}

				updateSubCategoryAdapter(pos);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		subCategory_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int pos, long id) {
				// Position 0 is the placeholder and means no sub-category. Other positions are
				// shifted down by one into the filter list, and the entry's id string is parsed as
				// the sub-category number, so a non-numeric id throws here.
				if(pos > 0) {
					if(isDealSelected) {
						Log.e("aw","on subCategory, selected : "+DataFactory.getNearMeFilters().getDeals_nearme().get(pos-1).type);
						DataFactory.NEARME_SUB_CATEGORY = Integer.parseInt(DataFactory.getNearMeFilters().getDeals_nearme().get(pos-1).id);

					} else {
						Log.e("aw","on subCategory, selected : "+DataFactory.getNearMeFilters().getClubs_nearme().get(pos-1).type);
						DataFactory.NEARME_SUB_CATEGORY = Integer.parseInt(DataFactory.getNearMeFilters().getClubs_nearme().get(pos-1).id);
					}
				} else {
					DataFactory.NEARME_SUB_CATEGORY = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fetch starts only when a category other than the placeholder is chosen; the
				// panel then closes and the search bar returns.
				if(DataFactory.NEARME_CATEGORY != 0) {
					new NearMeAsync(NearMe.this).execute();
					fdshown = false;
					deal_pin_areas_count = 0;
					club_pin_areas_count = 0;
					findViewById(R.id.filter_dialog).setVisibility(View.GONE);
					search_bar.setVisibility(View.VISIBLE);
				} else {
					CommonFunctions.showToast(getApplicationContext(),"Please Select Category.");
				}
			}
		});
	}

	/**
	 * Rebuilds subCat_list in place rather than replacing it, because the adapter was built on
	 * this same list object. Position 1 lists club types, position 2 lists deal types, and any
	 * other position leaves only the placeholder.
	 */
	protected void updateSubCategoryAdapter(int position) {
		ArrayList<String> types = new ArrayList<String>();

		if(position == 1) {
			for(int i = 0 ; i < DataFactory.getNearMeFilters().getClubs_nearme().size() ; i++)
				types.add(DataFactory.getNearMeFilters().getClubs_nearme().get(i).type);
		} else if(position == 2) {
			for(int i = 0 ; i < DataFactory.getNearMeFilters().getDeals_nearme().size() ; i++)
				types.add(DataFactory.getNearMeFilters().getDeals_nearme().get(i).type);
		}

		subCat_list.clear();
		subCat_list.add("Select Sub Category");
		subCat_list.addAll(types);

		subCategory_adapter.notifyDataSetChanged();
	}

	/**
	 * Redraws the map from DataFactory.getNearMeObj(). It clears the old pins and keys, adds a
	 * green pin for each club with coordinates and one for each area of every named deal, then
	 * centres on the stored location at zoom 13 and adds a blue current-location pin.
	 */
	public void showNearMeDeals(){

		DataFactory.NEARME_SEARCH_KEYWORD = ""; // clearing previous search keywords
		marker_id_listing = new HashMap<String, Object>();
		int i;

		Log.e("aw", " near me done, size clubs : "+DataFactory.getNearMeObj().getClubs().size() + " deals : "+DataFactory.getNearMeObj().getDeals().size());
		gMap.clear();
		gMap.setMyLocationEnabled(false);
		UiSettings settings = gMap.getUiSettings();
		settings.setMyLocationButtonEnabled(false);
		settings.setZoomControlsEnabled(true);

		markerList.clear();
		markerList = new ArrayList<Marker>();
		for (i = 0; i < DataFactory.getNearMeObj().getClubs().size(); i++) {

			ClubsDetailsDAO club = DataFactory.getNearMeObj().getClubs().get(i);
			Log.e("nearme", " club: " + club.getClubName() + " lat: " + club.getLatitude() + " lng: " + club.getLongitude());

			// Clubs with an empty latitude or longitude get neither a pin nor a key.
			if(DataFactory.getNearMeObj().getClubs().get(i) == null ||
					DataFactory.getNearMeObj().getClubs().get(i).getLatitude().equals("") ||
					DataFactory.getNearMeObj().getClubs().get(i).getLongitude().equals("")) {

				Log.e("nearme", "basic clubs parameter failed at position " + i);
				continue;
			}

			MarkerOptions markerOptions;
			Marker marker;

			// Errors are caught per club, so one bad coordinate skips only that pin and its
			// counter step. The key is stored before addMarker, so it remains even if addMarker
			// throws.
			try {
				markerOptions = new MarkerOptions()
						.position(new LatLng(Double.parseDouble(DataFactory.getNearMeObj().getClubs().get(i).getLatitude()), Double.parseDouble(DataFactory.getNearMeObj().getClubs().get(i).getLongitude())))
						.title(DataFactory.getNearMeObj().getClubs().get(i).getClubName())
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green));
				marker_id_listing.put("c"+DataFactory.getNearMeObj().getClubs().get(i).getClubName().trim(), DataFactory.getNearMeObj().getClubs().get(i));
				marker = gMap.addMarker(markerOptions);
				markerList.add(marker);


				club_pin_areas_count++;
			} catch(Exception e) {
				e.printStackTrace();
			}

		}
		for (i = 0; i < DataFactory.getNearMeObj().getDeals().size(); i++) {

			DealsDetailsDAO deal = DataFactory.getNearMeObj().getDeals().get(i);

			// Deals with an empty name are skipped, because the name is both the pin title and the
			// lookup key.
			if(deal == null || deal.getDealName().equals("")) {
				Log.e("nearme", "basic deals parameter failed at position " + i);
				continue;
			}

			MarkerOptions markerOptions;
			Marker marker;

			// Adds one pin per deal area, each titled with the deal name. The snippet's second
			// line carries the area phone that the info-window handler reads back.
			for(int l = 0 ; l < deal.getDealsAreas().size() ; l++){
				Log.e("nearme", "deal area lat: "+deal.getDealsAreas().get(l).getLat() +" area lng: "+deal.getDealsAreas().get(l).getLng());

				try {
					markerOptions = new MarkerOptions()
							.position(new LatLng(Double.parseDouble(deal.getDealsAreas().get(l).getLat()), Double.parseDouble(deal.getDealsAreas().get(l).getLng())))
							.title(deal.getDealName())
							.snippet("Deal Area : "+deal.getDealsAreas().get(l).getName() + "\n" + deal.getDealsAreas().get(l).getPhone())
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green));
					marker_id_listing.put("d"+deal.getDealName().trim(), deal);
					marker = gMap.addMarker(markerOptions);
					markerList.add(marker);
					deal_pin_areas_count++;
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Zoom 13 matches the seek bar's level at progress 0.
		setMapMarkerPosition(com.fenvora.pilotclub.engine.util.LocationManager.location.getLatitude(), com.fenvora.pilotclub.engine.util.LocationManager.location.getLongitude(),13);

		MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(com.fenvora.pilotclub.engine.util.LocationManager.location.getLatitude(), com.fenvora.pilotclub.engine.util.LocationManager.location.getLongitude())).title("Current Location").icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_blue));
		marker_id_listing.put("c"+"CurrentLocation", deal);
		gMap.addMarker(markerOptions);
		gMap.setMyLocationEnabled(false);

		Log.e("nearme","deals pin count = "+deal_pin_areas_count);
		Log.e("nearme","clubs pin count = "+club_pin_areas_count);

	}

	/**
	 * Fetches the map again only when gMap is null, then runs setUpMap. When a map is already
	 * present it runs setUpMap directly.
	 */
	private void setUpMapIfNeeded() {

		// Do a null check to confirm that we have not already installed the map.
		if (gMap == null) {
			Log.e("aw", " found map null");
			gMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_near_me)).getMap();
			gMap.setMyLocationEnabled(false);
			UiSettings settings = gMap.getUiSettings();
			settings.setMyLocationButtonEnabled(false);
			settings.setZoomControlsEnabled(true);

			// Check if we were successful in obtaining the map.
			if (gMap != null) {
				Log.e("aw", " found map not null inner");
				setUpMap();
			} else {
				Log.e("aw", " calling play");
				Toast.makeText(getApplicationContext(), "Update your Google Map", Toast.LENGTH_LONG).show();
			}
		} else {
			Log.e("aw", " found map not null outer");
			setUpMap();
		}
	}

	/**
	 * Decides how the first fetch starts. With GPS off it shows the enable dialog and fetches
	 * nothing yet. Otherwise it starts NearMeAsync and sets asyncCalled, whether or not the
	 * location equals the default from getBurDubaiLocation; those two branches differ only in
	 * their log text.
	 */
	private void setUpMap() {

		Location current = com.fenvora.pilotclub.engine.util.LocationManager.getLocation(getApplicationContext());
		Location defaultLocation = DataFactory.getBurDubaiLocation();

		if (!gps.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			buildAlertMessageNoGps();
		} else if(current != null
				&& current.getLatitude() == defaultLocation.getLatitude()
				&& current.getLongitude() == defaultLocation.getLongitude()) {
			Log.e("aw near me", " loc checking same burDubai loc : " + com.fenvora.pilotclub.engine.util.LocationManager.location.getLatitude() + "~" + com.fenvora.pilotclub.engine.util.LocationManager.location.getLongitude());
			asyncCalled = true;
			new NearMeAsync(NearMe.this).execute();
		} else {
			Log.e("aw near me", " loc checking not burDubai loc : " + com.fenvora.pilotclub.engine.util.LocationManager.location.getLatitude() + "~" + com.fenvora.pilotclub.engine.util.LocationManager.location.getLongitude());
			asyncCalled = true;
			new NearMeAsync(NearMe.this).execute();
		}
	}

	public void setMapMarkerPosition(Double newLatitude,
									 Double newLongitude, float zoom) {

		LatLng currLocation = new LatLng(newLatitude, newLongitude);

		Log.e("aw", " onSetMapMarkerPosition ");

		// Animates the camera to the point instead of jumping, at the zoom the caller gives.
		gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currLocation, zoom));

	}

	@Override
	public void onDestroy(){
		// Resets the shared menu flag before the activity is torn down.
		SliderAnimation.menuOut = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();

		Location current = com.fenvora.pilotclub.engine.util.LocationManager.getLocation(getApplicationContext());
		Location defaultLocation = DataFactory.getBurDubaiLocation();

		// A location equal to DataFactory.getBurDubaiLocation() is treated as not yet updated,
		// and the user is told so.
		if(current != null
				&& current.getLatitude() == defaultLocation.getLatitude()
				&& current.getLongitude() == defaultLocation.getLongitude()) {

			Log.e("aw near me onResume() ", " loc checking same burDubai loc : "
					+ com.fenvora.pilotclub.engine.util.LocationManager.location.getLatitude() + "~"
					+ com.fenvora.pilotclub.engine.util.LocationManager.location.getLongitude());
			CommonFunctions.showToast(getApplicationContext(), "Your Location is still not updated\nin your phone");

		} else {
			Log.e("aw near me onResume() ", " loc checking not burDubai loc : " + com.fenvora.pilotclub.engine.util.LocationManager.location.getLatitude() + "~" + com.fenvora.pilotclub.engine.util.LocationManager.location.getLongitude());
		}

		// With GPS off, onCreate shows the dialog, so this first onResume skips the fetch.
		// Pressing Yes clears gpsDialogShown and opens settings; on return neither flag is set, so
		// this method fetches once. Pressing No fetches at once and sets asyncCalled.
		if(asyncCalled){
			Log.e("aw near me onResume()", " async already called");
		} else if(gpsDialogShown){
			Log.e("aw near me onResume()", " after gpsDialog shown");
		} else {
			Log.e("aw near me onResume()", " async not already called");
			new NearMeAsync(NearMe.this).execute();
			asyncCalled = true;
		}
	}

	private void buildAlertMessageNoGps() {
		gpsDialogShown = true;
		// The dialog is not cancelable, so only Yes or No can close it. gpsDialogShown stays true
		// until Yes is pressed.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your GPS satellites is disabled, do you want to enable it to get more fine Location ?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						gpsDialogShown = false;
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						new NearMeAsync(NearMe.this).execute();
						asyncCalled = true;
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
