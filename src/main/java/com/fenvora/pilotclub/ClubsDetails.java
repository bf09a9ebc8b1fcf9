/*
 * Shows one club's details: name, area, distance, an HTML description, a map pin, the favourite
 * star, the club's deals and an image carousel. onCreate reads the position extra and static flags
 * from other screens to pick where the club comes from: NearMe, search results, favourites, an
 * async news lookup or the plain club list. showDetails or showFavDetails then stores the club in
 * curr_club or curr_fav, fills the views and drives the map, deals list and carousel. The call and
 * favourite buttons later read that same state or DataFactory again. Swipes and arrow buttons move
 * imageIndex, and a single tap opens the current image full screen.
 */
package com.fenvora.pilotclub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvora.pilotclub.adapters.ClubOfferDetailPageListAdapter;
import com.fenvora.pilotclub.async.AddFavAsync;
import com.fenvora.pilotclub.async.DB_Club_Async;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealsDAO;
import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;

import java.util.ArrayList;

public class ClubsDetails extends FragmentActivity {

	/**
	 * Index into carousel_Images of the image being shown. The swipe methods wrap it at both ends.
	 */
	int imageIndex = 0;
	/**
	 * URLs the carousel steps through, with spaces already encoded. Only setCarouselImages
	 * replaces this list, and only when online, so offline it stays empty.
	 */
	ArrayList<String> carousel_Images = new ArrayList<String>();
	/**
	 * URL of the image on screen, taken back from the carousel's tag after each change.
	 */
	String curr_image = "";
	/**
	 * Static; set true each time a deal row is opened. This class never sets it back to false.
	 */
	public static boolean fromClubs = false;
	/**
	 * Static; chooses the favourites data path in onCreate, the button handlers and offline
	 * carousel loading. This class only ever resets it to false, in onDestroy.
	 */
	public static boolean fromFav;
	/**
	 * Static bitmap of the carousel image on screen. It is refreshed on every image change,
	 * including the offline logo path.
	 */
	public static Bitmap fullViewBitmap = null;
	TextView title, offer, distance;
	WebView description;
	ImageView carousel, map;
	Button icon_fav, icon_call;
	LinearLayout backLayout;
	// Google Map
	GoogleMap gMap;
	private ImageButton plusMinus, plusMinus2;
	RelativeLayout moreDealLay2;
	private ListView listView;
	private ClubOfferDetailPageListAdapter deals_adapter;
	TextView moreDealsTitleText, moreDealsTitleText2;
	/**
	 * Whether the more-deals list is expanded. Both toggle buttons and the back key share this
	 * flag.
	 */
	boolean fdshown = false;
	/**
	 * True only when the shown club has at least one deal. While false, the toggle buttons do
	 * nothing.
	 */
	boolean moreDeals = false;
	ArrayList<DealsDAO> deals_list;
	/**
	 * Exactly one of curr_club and curr_fav is filled, depending on the data path. Both stay null
	 * until a show method runs.
	 */
	ClubsDetailsDAO curr_club = null;
	FavouriteDAO curr_fav = null;
	/**
	 * Intent extra. -1 means the club comes from NearMe. Otherwise it is an index into the chosen
	 * DataFactory list, or, on the news path, it is sent as text to DB_Club_Async.
	 */
	int position;
	ImageButton leftbtn, rightbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_club_offer);
		// getExtras() must be non-null, so every caller has to put INTENT_ITEM_POSITION into the
		// intent.
		position = getIntent().getExtras().getInt(Globals.INTENT_ITEM_POSITION);
		listView = (ListView) findViewById(R.id.cluboffer_detailpage_listview);
		plusMinus = (ImageButton) findViewById(R.id.button_settings);
		plusMinus2 = (ImageButton) findViewById(R.id.button_settings2);
		moreDealLay2 = (RelativeLayout) findViewById(R.id.more_deals_lay2);
		title = (TextView) findViewById(R.id.title);
		offer = (TextView) findViewById(R.id.offer_title2);
		moreDealsTitleText = (TextView) findViewById(R.id.more_deal_title_text);
		moreDealsTitleText2 = (TextView) findViewById(R.id.more_deal_title_text2);
		distance = (TextView) findViewById(R.id.distance);
		description = (WebView) findViewById(R.id.description);
		description.setBackgroundColor(Color.TRANSPARENT); // Make the background of the WebView
											// transparent.
		description.getSettings().setSupportMultipleWindows(false); // disables
																	// multiple
																	// windows
		description.setWebViewClient(new MyWebViewClient()); // this is
																// mandatory, if
																// not, default
																// browser will
																// launch

		// this is required to handle touch of webview, in case it overlaps
		// another view, in this case, it is the image view
		ImageView transparentImageView = (ImageView) findViewById(R.id.transparent_image);
		// On DOWN and MOVE the parent is asked not to intercept, so a drag over this overlay is
		// not taken by the scrolling parent. UP releases that hold again. DOWN and MOVE return
		// false, leaving those events unconsumed by this listener. UP and all other actions return
		// true.
		transparentImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					flag = true;
					break;
				case MotionEvent.ACTION_MOVE:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				default:
					flag = true;
					break;
				}
				return flag;
			}
		});

		// initialize Gallery Swiping

		carousel = (ImageView) findViewById(R.id.crousel_image);
		// Taps on the image open the full view, and horizontal drags or flings change the image.
		carousel.setOnTouchListener(new SwipeDetect());

		icon_fav = (Button) findViewById(R.id.icon_fav);
		icon_call = (Button) findViewById(R.id.icon_call);
		leftbtn = (ImageButton) findViewById(R.id.left);
		rightbtn = (ImageButton) findViewById(R.id.right);

		// The left arrow steps back one image and the right arrow steps forward. Both wrap around
		// the ends of the list.
		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("aw deal detail", "left click");
				onSwipeLeft();
			}
		});
		rightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("aw deal detail", "right click");
				onSwipeRight();
			}
		});

		// Initialize Map
		gMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_near_me)).getMap();
		icon_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In the favourites case the phone number is read again from DataFactory at
				// position, not from curr_fav. ACTION_CALL places the call directly and needs the
				// CALL_PHONE permission.
				if (fromFav) {
					if (!CommonFunctions.isEmpty(DataFactory.getFavourite().get(position).getPhone())) {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent
								.setData(Uri.parse("tel:" + DataFactory.getFavourite().get(position).getPhone()));
						startActivity(callIntent);
					} else
						CommonFunctions.showToast(getApplicationContext(), "No Contact available for this Club");
				} else if (curr_club != null) { // null while the club is still loading
					if (!CommonFunctions.isEmpty(curr_club.getPhone())) {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:" + curr_club.getPhone()));
						startActivity(callIntent);
					} else
						CommonFunctions.showToast(getApplicationContext(), "No Contact available for this Club");
				}
			}
		});

		icon_fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh task is built on every click because an AsyncTask instance can be
				// executed only once.
				AddFavAsync addFavAsync = new AddFavAsync(ClubsDetails.this);

				if (fromFav) {
					// On the favourites path the item is read again from DataFactory at position.
					// It is handed over through favourite, and club is left unset.
					FavouriteDAO FavObj = DataFactory.getFavourite().get(position);
					// to delete : addFavAsync.FaveReq=false;
					// to add : addFavAsync.FaveReq=true;
					if (FavObj.getFavourite().equals("1")) {
						addFavAsync.FaveReq = false;
					} else {
						addFavAsync.FaveReq = true;
					}
					addFavAsync.dealId = 0;
					addFavAsync.clubId = Integer.parseInt(FavObj.getClubId());
					addFavAsync.favourite = FavObj;
				} else {
					ClubsDetailsDAO obj = curr_club;
					if (obj == null) // the club is still loading
						return;
					// to delete : addFavAsync.FaveReq=false;
					// to add : addFavAsync.FaveReq=true;
					if (obj.getFavourite().equals("1")) {
						addFavAsync.FaveReq = false;
					} else {
						addFavAsync.FaveReq = true;
					}
					addFavAsync.deal = null;
					addFavAsync.club = obj;
					addFavAsync.dealId = 0;
					addFavAsync.clubId = Integer.parseInt(obj.getClubId());
				}
				// The star button is passed as the task's parameter.
				addFavAsync.execute(icon_fav);
			}
		});

		View back = findViewById(R.id.left_menu);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.setItemsCanFocus(true);
		// on item click - to open deal details
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Log.e("aw club detail", "item click at " + position);
				if (!fromFav) {
					fromClubs = true;
					startActivity(new Intent(getApplicationContext(), DealsDetails.class).putExtra(
							Globals.INTENT_ITEM_POSITION,
							Integer.parseInt(curr_club.getDealsHere().get(position).getDealId())));
					// Both the enter and exit animations use the same hold resource.
					overridePendingTransition(R.anim.hold, R.anim.hold);
				} else {
					fromClubs = true;
					startActivity(new Intent(getApplicationContext(), DealsDetails.class).putExtra(
							Globals.INTENT_ITEM_POSITION,
							Integer.parseInt(curr_fav.getDealsHere().get(position).getDealId())));
					overridePendingTransition(R.anim.hold, R.anim.hold);
				}
			}
		});

		// show more deals button listener
		plusMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (moreDeals) {
					if (fdshown) {
						fdshown = false;
						plusMinus.setBackgroundResource(R.drawable.club_offers_details_plus);
						listView.setVisibility(View.GONE);
						moreDealLay2.setVisibility(View.GONE);
					} else {
						fdshown = true;
						plusMinus.setBackgroundResource(R.drawable.club_offers_details_minus);
						listView.setVisibility(View.VISIBLE);
						moreDealLay2.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Same toggle as plusMinus. The icon it changes is plusMinus's, not its own.
		plusMinus2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (moreDeals) {
					if (fdshown) {
						fdshown = false;
						plusMinus.setBackgroundResource(R.drawable.club_offers_details_plus);
						listView.setVisibility(View.GONE);
						moreDealLay2.setVisibility(View.GONE);
					} else {
						fdshown = true;
						plusMinus.setBackgroundResource(R.drawable.club_offers_details_minus);
						listView.setVisibility(View.VISIBLE);
						moreDealLay2.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// show Details
		try {
			// The checks run in this order, so position -1 wins over every flag. A search flag
			// left true wins over fromFav and fromNews. Any exception, such as an index outside
			// the chosen list, closes the screen.
			if (position == -1) { // from NearMe
				showDetails(NearMe.club);
			} else if (Clubs.isSearchPerformed) { // from Search
				showDetails(DataFactory.getSearch_clubs().get(position));
			} else
			// from Favourites
			if (ClubsDetails.fromFav) {
				showFavDetails(DataFactory.getFavourite().get(position));
			} else if (NewsDetail.fromNews) { // from News
				// The news path loads the club in the background, so no show method runs here and
				// curr_club stays null for now.
				DB_Club_Async getClubDetail = new DB_Club_Async(ClubsDetails.this);
				getClubDetail.execute(position + "");
			} else { // normal from Local Deals
				showDetails(DataFactory.getClubs().get(position));
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Fills curr_fav and every view from a favourite. A null or empty description is taken to mean
	 * the details were never downloaded: it shows an offline toast and closes. Any exception, such
	 * as a distance or coordinate that does not parse as a double, closes the screen with
	 * no_detail_found.
	 */
	public void showFavDetails(FavouriteDAO club) {
		try {

			curr_fav = club;
			if (curr_fav.getDescription() != null && curr_fav.getDescription().length() > 0) {
				title.setText(curr_fav.getClubName());
				offer.setText(curr_fav.getAreaName());
				Log.e("distance", "" + curr_fav.getDistance());
				// A non-empty distance must parse as a double. Otherwise the outer catch closes
				// the screen.
				if (CommonFunctions.isEmpty(curr_fav.getDistance())) {
					distance.setText("Distance N/A");
				} else {
					distance.setText("Distance : " + CommonFunctions.round(Double.parseDouble(curr_fav.getDistance()), 2)
							+ " KM");
				}
				Log.e("aw", " description is : " + curr_fav.getDescription());
				if (curr_fav.getDescription().charAt(0) == ' ') {
					curr_fav.getDescription().replaceFirst(" ", "");
				}
				// Every run of whitespace, newlines included, becomes one space. For example,
				// "Great  club\n\nbar" becomes "Great club bar".
				String text = curr_fav.getDescription().replaceAll("\\s+", " ");
				if (text.charAt(0) == ' ') {
					text.replaceFirst(" ", "");
				}
				// Each lower-case "percent" becomes "%". For example, "10 percent off" becomes "10
				// % off" before the text is turned into HTML.
				if (text.contains("percent")) {
					Log.e("description", " contain percent");
					text = replacePercent(text);
				}
				// The text is wrapped as justified HTML at size 14, in white Arial, and loaded
				// with no base URL.
				description.loadDataWithBaseURL(null, CommonFunctions.getJustifiedHtmlText4webview(text,
						14, "white", "arial"), "text/html", "utf-8", null);
				// [START] set map
				Log.e("ClubsDetails", "lat : " + curr_fav.getLatitude() + " lng : " + curr_fav.getLongitude());
				// When the coordinates fail the validity check, the whole map layout is hidden
				// instead of pinned.
				if (CommonFunctions.isLatLngValid(curr_fav.getLatitude(), curr_fav.getLongitude())) {
					setMapMarkerPosition(Double.parseDouble(curr_fav.getLatitude()), Double.parseDouble(curr_fav.getLongitude()),
							curr_fav.getClubName(), curr_fav.getAreaName(), R.drawable.pin_green, 12);

				} else {
					removeMap();
				}
				// [END] set map
				if (!curr_fav.getFavourite().equalsIgnoreCase("1")) // check if fav
					icon_fav.setBackgroundResource(R.drawable.club_offers_details_star_unfav);
				else
					icon_fav.setBackgroundResource(R.drawable.club_offers_details_star);

				// The star shows favourite only when the flag equals "1", ignoring case. Any other
				// value shows the unfavourite icon.
				Log.e("aw club detail", " deals here size :" + curr_fav.getDealsHere().size());
				// With no deals, plusMinus is hidden and both titles read no-more-deals. moreDeals
				// stays false, so plusMinus2 stays visible but does nothing.
				if (curr_fav.getDealsHere().size() > 0) {
					try {
						moreDeals = true;
						deals_adapter = new ClubOfferDetailPageListAdapter(ClubsDetails.this, curr_fav.getDealsHere());
						listView.setAdapter(deals_adapter);
						deals_adapter.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					moreDeals = false;
					plusMinus.setVisibility(View.GONE);
					moreDealsTitleText2.setText(getString(R.string.no_more_deals_available_here));
					moreDealsTitleText.setText(getString(R.string.no_more_deals_available_here));
				}

				// set Carousel

				if (curr_fav.getImages() != null && curr_fav.getImages().size() > 0) {

					Log.e("aw", "cover image[0] are: " + curr_fav.getImages().get(0));
					// Only the first entry is tested. A null first image replaces the whole
					// carousel with a one-item list holding the logo path.
					if (curr_fav.getImages().get(0) != null) {

						setCarouselImages(curr_fav.getImages());
					} else {
						// to load logo image for cover image
						Log.e("aw club detail", "cover image should be logo");
						ArrayList<String> logoImage = new ArrayList<String>();
						logoImage.add(curr_fav.getLogoPath());
						setCarouselImages(logoImage);
					}
				} else {
					Log.e("aw club detail", "cover image should be logo");
					// to load logo image for cover image
					ArrayList<String> logoImage = new ArrayList<String>();
					logoImage.add(curr_fav.getLogoPath());
					setCarouselImages(logoImage);
				}

			} else {
				// The screen is closed right after the toast, so the user returns to the previous
				// screen.
				CommonFunctions.showToast(getApplicationContext(), "No Detail Available. Please come Online.");
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.showToast(getApplicationContext(), getString(R.string.no_detail_found));
			finish();
		}
	}

	/**
	 * Same flow as showFavDetails, but it fills curr_club instead of curr_fav. It uses a fixed offline
	 * message even when an exception occurs.
	 */
	public void showDetails(ClubsDetailsDAO club) {
		Log.e("aw", "showing detail now,");
		try {
			// curr_club is assigned before any check, so it stays set even if this method then
			// closes the screen.
			curr_club = club;
			if (curr_club.getDescription() != null && curr_club.getDescription().length() > 0) {
				title.setText(curr_club.getClubName());
				offer.setText(curr_club.getAreaName());
				Log.e("distance", "" + curr_club.getDistance());
				if (CommonFunctions.isEmpty(curr_club.getDistance())) {
					distance.setText("Distance N/A");
				} else {
					distance.setText("Distance : "
							+ CommonFunctions.round(Double.parseDouble(curr_club.getDistance()), 2) + " KM");
				}
				Log.e("aw", " description is : " + curr_club.getDescription());
				if (curr_club.getDescription().charAt(0) == ' ') {
					curr_club.getDescription().replaceFirst(" ", "");
				}
				String text = curr_club.getDescription().replaceAll("\\s+", " ");
				if (text.charAt(0) == ' ') {
					text.replaceFirst(" ", "");
				}
				if (text.contains("percent")) {
					Log.e("description", " contain percent");
					text = replacePercent(text);
				}
				description.loadDataWithBaseURL(null, CommonFunctions.getJustifiedHtmlText4webview(text,
						14, "white", "arial"), "text/html", "utf-8", null);
				// [START] set map
				Log.e("ClubsDetails", "lat : " + curr_club.getLatitude() + " lng : " + curr_club.getLongitude());
				if (CommonFunctions.isLatLngValid(curr_club.getLatitude(), curr_club.getLongitude())) {
					setMapMarkerPosition(Double.parseDouble(curr_club.getLatitude()),
							Double.parseDouble(curr_club.getLongitude()), curr_club.getClubName(),
							curr_club.getAreaName(), R.drawable.pin_green, 12);
				} else {
					removeMap();
				}
				// [END] set map
				if (!curr_club.getFavourite().equalsIgnoreCase("1")) // check
																		// if
																		// fav
					icon_fav.setBackgroundResource(R.drawable.club_offers_details_star_unfav);
				else
					icon_fav.setBackgroundResource(R.drawable.club_offers_details_star);

				Log.e("aw club detail", " deals here size :" + curr_club.getDealsHere().size());
				// The deals list adapter is built over the club's own list.
				if (curr_club.getDealsHere().size() > 0) {
					try {
						moreDeals = true;
						deals_adapter = new ClubOfferDetailPageListAdapter(ClubsDetails.this,
								curr_club.getDealsHere());
						listView.setAdapter(deals_adapter);
						deals_adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					moreDeals = false;
					plusMinus.setVisibility(View.GONE);
					moreDealsTitleText2.setText(getString(R.string.no_more_deals_available_here));
					moreDealsTitleText.setText(getString(R.string.no_more_deals_available_here));
				}

				// set Carousel

				if (curr_club.getImages() != null && curr_club.getImages().size() > 0) {

					Log.e("aw", "cover image[0] are: " + curr_club.getImages().get(0));
					if (curr_club.getImages().get(0) != null) {
						setCarouselImages(curr_club.getImages());
					} else {
						// to load logo image for cover image
						Log.e("aw club detail", "cover image should be logo");
						ArrayList<String> logoImage = new ArrayList<String>();
						logoImage.add(curr_club.getLogoPath());
						setCarouselImages(logoImage);
					}
				} else {
					Log.e("aw club detail", "cover image should be logo");
					// to load logo image for cover image
					ArrayList<String> logoImage = new ArrayList<String>();
					logoImage.add(curr_club.getLogoPath());
					setCarouselImages(logoImage);
				}

			} else {
				CommonFunctions.showToast(getApplicationContext(), "No Detail Available. Please come Online.");
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse failures of distance or coordinates also end here.
			CommonFunctions.showToast(getApplicationContext(), "No Detail Available. Please come Online.");
			finish();
		}
	}

	/**
	 * Function to load map. If map is not created it will create it for you
	 * */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (gMap == null) {
			Log.e("aw", " found map null");

			// Retries the fragment lookup. When a map is returned, it is configured and the
			// current-location marker is added.
			gMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_near_me)).getMap();
			// Check if we were successful in obtaining the map.
			if (gMap != null) {
				gMap.setMyLocationEnabled(false); // false to disable
				UiSettings uiSettings = gMap.getUiSettings();
				uiSettings.setMyLocationButtonEnabled(false); // false to disable
				uiSettings.setZoomControlsEnabled(true);
				Log.e("aw", " found map not null inner");
				setUpMap();
			} else {
				Log.e("aw", " calling play");
				// The map is still null here, so nothing is drawn and the user is told to update
				// the maps app.
				Toast.makeText(getApplicationContext(), "Update your Google Map", Toast.LENGTH_LONG).show();
			}
		} else {
			Log.e("aw", " found map not null outer");
			setUpMap();
		}
	}

	/**
	 * Function to add 'my Location' marker , will also be used for 'Killed than
	 * re-open' condition
	 * */
	private void setUpMap() {
		// Without a location fix yet there is no marker to add. Each call adds one more blue marker,
		// and none are removed here.
		if (LocationManager.location == null)
			return;
		// The marker uses the static last known fix from LocationManager, with the blue pin.
		MarkerOptions marker = new MarkerOptions().position(
				new LatLng(LocationManager.location.getLatitude(), LocationManager.location.getLongitude())).title(
				"Current Location").icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_blue));

		gMap.addMarker(marker);
		gMap.setMyLocationEnabled(false);
	}

	/**
	 * Function to add {@link Marker} at position.
	 * */
	public void setMapMarkerPosition(Double newLatitude, Double newLongitude, String title, String snippet,
			int res_drawable, int zoom) {
		final LatLng currLocation = new LatLng(newLatitude, newLongitude);
		Log.e("aw", " onSetMapMarkerPosition ");
		if (gMap != null) {
			if (res_drawable == 1) {
				gMap.addMarker(new MarkerOptions().position(currLocation).title(title).snippet(snippet)
						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));

			} else {
				gMap.addMarker(new MarkerOptions().position(currLocation).title(title).snippet(snippet)
						.icon(BitmapDescriptorFactory.fromResource(res_drawable)));
			}

			// the zoom argument is not used; the camera always zooms to level 9
			gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currLocation, 9.0F));

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {

			gMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_near_me)).getMap();
			gMap.setMyLocationEnabled(false); // false to disable
			UiSettings uiSettings = gMap.getUiSettings();
			uiSettings.setMyLocationButtonEnabled(false); // false to disable
			uiSettings.setZoomControlsEnabled(true);
			setUpMap();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("aw gMap", " : " + e.getMessage());
			setUpMapIfNeeded();
		}
		// A result other than SUCCESS is only logged. The map setup above has already run by then.
		if (MapsInitializer.initialize(this) != ConnectionResult.SUCCESS) {
			Log.e("ClubDetail", "Mapp error");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ClubsDetails.fromFav = false;
		NewsDetail.fromNews = false;

	}

	@Override
	public void onBackPressed() {
		if (fdshown) {
			fdshown = false;
			plusMinus.setBackgroundResource(R.drawable.club_offers_details_plus);
			listView.setVisibility(View.GONE);
			moreDealLay2.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	// zoom
	public void callZoom() {
		Log.e("aw", "iamge zoom called");
		// Intent to Open Full Image Activity
		try {
			Intent image_view = new Intent(getApplicationContext(), FullImageView.class);
			image_view.putExtra("ImageUri", carousel_Images.get(imageIndex));
			image_view.putExtra("from", 1);
			startActivity(image_view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// swiping
	public void onSwipeRight() {
		try {
			Log.e("aw deal detail", "swiped to right");
			if (imageIndex + 1 < carousel_Images.size()) {
				imageIndex++;
			} else {
				imageIndex = 0;
			}
			curr_image = carousel_Images.get(imageIndex);
			// storing to set full view image
			fullViewBitmap = ImageLoaderManager.getImageLoaderObj(getApplicationContext()).getBitmap(
					carousel_Images.get(imageIndex));
			carousel.setTag(carousel_Images.get(imageIndex));
			ImageLoaderManager.getImageLoaderObj(getApplicationContext()).DisplayImage(carousel_Images.get(imageIndex), carousel);
			curr_image = carousel.getTag().toString();
			Log.e("aw", "swipingRgiht url" + curr_image + " checking shoud = " + carousel_Images.get(imageIndex));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Moves back one image and wraps to the end. For example, with 3 images, index 0 becomes 2.
	 */
	public void onSwipeLeft() {
		try {
			Log.e("System.out.println(", "swiped to left");
			if (imageIndex != 0) {
				imageIndex--;
			} else {
				imageIndex = carousel_Images.size() - 1;
			}
			curr_image = carousel_Images.get(imageIndex);
			// storing to set full view image
			fullViewBitmap = ImageLoaderManager.getImageLoaderObj(getApplicationContext()).getBitmap(
					carousel_Images.get(imageIndex));
			carousel.setTag(carousel_Images.get(imageIndex));
			ImageLoaderManager.getImageLoaderObj(getApplicationContext()).DisplayImage(carousel_Images.get(imageIndex), carousel);
			curr_image = carousel.getTag().toString();
			Log.e("aw", "swipingLeft url" + curr_image + " checking shoud = " + carousel_Images.get(imageIndex).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Vertical swipes are not handled. These stay empty so the description can scroll.
	 */
	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}

	// Touch Swipe gesture class
	public class SwipeDetect implements View.OnTouchListener {
		private final GestureDetector gestureDetector;

		public SwipeDetect() {
			gestureDetector = new GestureDetector(new GestureListener());
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			Log.e("System.out.println(", "on touch");
			// a click over the image zooms through onSingleTapConfirmed
			return gestureDetector.onTouchEvent(motionEvent);

		}

		private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
			/**
			 * Both thresholds are 0, so any movement that is more horizontal than vertical counts
			 * as a swipe. onScroll and onFling change the image once per drag, the one that began at
			 * swipedDown.
			 */
			private static final int SWIPE_THRESHOLD = 0;
			private static final int SWIPE_VELOCITY_THRESHOLD = 0;
			/**
			 * Down time of the gesture that has already changed the image. It is -1 until the
			 * first swipe.
			 */
			private long swipedDown = -1;

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Log.e("aw", "sinle tap confirmed");
				callZoom();
				return super.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onDown(MotionEvent e) {
				// Returning false from onDown would make the detector drop the rest of the
				// gesture.
				return true; // so the rest of the gesture reaches the detector
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				Log.e("aw deal detail", "on fling");
				try {
					float diffY = e2.getY() - e1.getY();
					float diffX = e2.getX() - e1.getX();
					Log.e("aw deal detail", "on fling" + diffX);

					if (Math.abs(diffX) > Math.abs(diffY)) {
						if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
								&& e1.getDownTime() != swipedDown) {
							swipedDown = e1.getDownTime();
							if (diffX > 0) {
								onSwipeLeft();
							} else {
								onSwipeRight();
							}
						}
					} else {
						Log.e("aw", "up/down using Scroll for brandDescrip in FD");
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				try {
					float diffY = e2.getY() - e1.getY();
					float diffX = e2.getX() - e1.getX();
					Log.e("aw deal detail", "on fling" + diffX);

					if (Math.abs(diffX) > Math.abs(diffY)) {
						if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
								&& e1.getDownTime() != swipedDown) {
							swipedDown = e1.getDownTime();
							if (diffX > 0) {
								onSwipeLeft();
							} else {
								onSwipeRight();
							}
						}
					} else {
						Log.e("aw", "up/down using Scroll for brandDescrip in FD");
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				return false;
			}
		}
	}

	/**
	 * carousel_Images becomes the same list object as images, so the caller's list is changed in
	 * place. For example, "club logo.png" becomes "club%20logo.png".
	 */
	private void setCarouselImages(ArrayList<String> images) {
		// Offline, only the logo is shown. carousel_Images and the arrow buttons are left as they
		// were.
		if (NetworkManager.isConnectedToNetwork(getApplicationContext())) {
			carousel_Images = images;
			try {
				for (int i = 0; i < images.size(); i++) {
					Log.e("aw deal detail", "image[" + i + "] : " + images.get(i));
					// replacing " " with "%20"
					carousel_Images.set(i, images.get(i).replaceAll(" ", "%20"));
				}
				if (carousel_Images.get(0) != null) {

					fullViewBitmap = ImageLoaderManager.getImageLoaderObj(getApplicationContext()).getBitmap(
							carousel_Images.get(0));
					curr_image = carousel_Images.get(0);
					carousel.setTag(carousel_Images.get(0));
					carousel.postInvalidate();
					ImageLoaderManager.getImageLoaderObj(getApplicationContext()).DisplayImage(
							carousel_Images.get(0), carousel);
				}

				// set crousel btns
				if (carousel_Images.size() < 2) {
					leftbtn.setVisibility(View.GONE);
					rightbtn.setVisibility(View.GONE);
				} else {
					leftbtn.setVisibility(View.VISIBLE);
					rightbtn.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Offline, only the logo path is shown, with spaces encoded. On the favourites path it
			// is read again from DataFactory at position.
			if (ClubsDetails.fromFav) {// from favourite
				ImageLoaderManager.getImageLoaderObj(getApplicationContext()).DisplayImage(
						DataFactory.getFavourite().get(position).getLogoPath().replaceAll(" ", "%20"), carousel);
				fullViewBitmap = ImageLoaderManager.getImageLoaderObj(getApplicationContext()).getBitmap(
						DataFactory.getFavourite().get(position).getLogoPath().replaceAll(" ", "%20"));
			} else {
				ImageLoaderManager.getImageLoaderObj(getApplicationContext()).DisplayImage(
						curr_club.getLogoPath().replaceAll(" ", "%20"), carousel);
				fullViewBitmap = ImageLoaderManager.getImageLoaderObj(getApplicationContext()).getBitmap(
						curr_club.getLogoPath().replaceAll(" ", "%20"));

			}
		}

	}

	/**
	 * Hides the whole map container, so the layout collapses around it.
	 */
	private void removeMap() {
		Log.e("club detail", " removing map ");
		View map_layout = findViewById(R.id.map_layout);
		map_layout.setVisibility(View.GONE);
	}

	/**
	 * Keeps link taps in the description from loading inside the WebView. A URL containing the
	 * marker string is handed to the default handling. Every other URL is opened through
	 * ACTION_VIEW, and true tells the WebView it was handled. A failure to start an activity is
	 * caught.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("somePartOfYourUniqueUrl")) {
				// This is my web site
				// so do not override; let my WebView load the page
				return super.shouldOverrideUrlLoading(view, url);
			}
			// Otherwise, the link is not for a page on my site, so launch
			// another Activity that handles URLs
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}

	/**
	 * Scratch value for replacePercent, holding the current 7-character window or its replacement.
	 */
	String word;

	/**
	 * Scans character by character and copies each one. At a 'p' with at least 7 characters left,
	 * the 7-character window is compared with "percent". For example, in "10 percent off" the
	 * window at index 3 matches, so "%" is appended and i jumps ahead 6. The loop's i++ then lands
	 * on the space, giving "10 % off". The match is case-sensitive, so "Percent" is kept.
	 */
	private String replacePercent(String text) {
		Log.e("deal detail", "description to be change : " + text);
		String result = "";
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == 'p' && i <= text.length() - 7) {
				word = text.substring(i, i + 7);
				if (word.equals("percent")) {
					word = "%";
					i = i + 6;
					result = result.concat(word);
				} else {
					result = result.concat("" + text.charAt(i));
				}

			} else {
				result = result.concat("" + text.charAt(i));
			}
		}
		Log.e("deal detail", "description changed : " + result);
		return result;
	}
}
