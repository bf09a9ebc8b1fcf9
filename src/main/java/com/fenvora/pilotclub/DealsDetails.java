/*
 * Shows one deal on a single screen: title, discount line, distance, a justified HTML description
 * in a WebView, an image carousel, a map with a pin per deal area, and call and favourite buttons.
 * onCreate picks the data source from the intent position and from static flags owned by other
 * screens, then either renders at once through showDetails or showFavDetails or starts an async
 * task with the position. Both renderers fill the same views, set contactno from the first deal
 * area, pass images to setCarouselImages and add map markers, hiding the map when no area has
 * valid coordinates. The carousel index moves with the arrow buttons and with swipes through
 * SwipeDetect, and a tap opens FullImageView. onDestroy clears the static source flags so the next
 * screen opened is not routed by stale values.
 */
package com.fenvora.pilotclub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvora.pilotclub.async.AddFavAsync;
import com.fenvora.pilotclub.async.DB_Deal_Async;
import com.fenvora.pilotclub.async.DealsDetailsAsync;
import com.fenvora.pilotclub.dao.DealAreaDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;

import java.net.URLEncoder;
import java.util.ArrayList;

public class DealsDetails extends FragmentActivity {

	TextView title, offer, distance;
	WebView description;
	ImageView carousel;
	ImageButton rightbtn, leftbtn;
	Button icon_fav, icon_call;
	ScrollView scrollView;
	/**
	 * imageIndex is the carousel index of the image now shown.
	 */
	int imageIndex = 0;
	/**
	 * Static, so one bitmap is shared by every instance of this screen; each carousel change
	 * overwrites it with the loader's bitmap for the image then shown.
	 */
	public static Bitmap fullViewBitmap = null;
	/**
	 * The list the carousel cycles through. It is empty until setCarouselImages replaces it, and
	 * the swipe methods return early while it is empty.
	 */
	ArrayList<String> carousel_Images = new ArrayList<String>();
	String curr_image = "";
	ImageView map;
	View back;
	GoogleMap gMap;
	/**
	 * Scratch value used only by replacePercent to hold the seven characters being compared.
	 */
	String word = "";
	/**
	 * Set only inside showDetails. Until then the favourite button does nothing and the offline
	 * carousel branch cannot use it.
	 */
	DealsDetailsDAO curr_deal = null;
	/**
	 * Static, so the value outlives this instance. onCreate, the favourite button and the offline
	 * branch of setCarouselImages read it to choose the favourites list; onDestroy resets it to
	 * false.
	 */
	public static boolean fromFav = false;
	LocationManager gps;
	ScrollView descriptionScroll;
	/**
	 * Taken from the intent. -1 selects NearMe.deal; any other value indexes whichever list the
	 * static flags select, or is handed to an async loader.
	 */
	int position;
	/**
	 * Number dialled by the call button. It is filled from the first deal area, or from NearMe for
	 * position -1, and may be shortened by the call handler itself.
	 */
	public String contactno = "";
	/**
	 * Count of deal areas whose coordinates pass CommonFunctions.isLatLngValid. It is reset only
	 * here in onCreate, and the renderers add to it and remove the map while it is still 0.
	 */
	int locFound = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deals_detail);
		locFound = 0;
		descriptionScroll = (ScrollView) findViewById(R.id.descriptionScroll);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// The intent must carry extras, or getExtras() returns null and this line throws before
		// the try below; a missing key yields 0, not -1.
		position = getIntent().getExtras().getInt(
				Globals.INTENT_ITEM_POSITION);
		gps = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		back = findViewById(R.id.left_menu);

		title = (TextView) findViewById(R.id.title);
		offer = (TextView) findViewById(R.id.offer_title2);
		distance = (TextView) findViewById(R.id.distance);
		description = (WebView) findViewById(R.id.description);
		// The transparent background lets the layout behind show through the HTML, and
		// MyWebViewClient decides where tapped links open.
		description.setBackgroundColor(Color.TRANSPARENT);
		description.getSettings().setSupportMultipleWindows(false);
		description.setWebViewClient(new MyWebViewClient());
		icon_fav = (Button) findViewById(R.id.icon_fav);
		carousel = (ImageView) findViewById(R.id.crousel_image);
		carousel.setOnTouchListener(new SwipeDetect());
		leftbtn = (ImageButton) findViewById(R.id.left);
		rightbtn = (ImageButton) findViewById(R.id.right);
		// This overlay sits over the map. Its handler stops the outer ScrollView from taking touch
		// gestures, so drags pan the map instead of scrolling the page.
		final ImageView transparentImageView = (ImageView) findViewById(R.id.transparent_image);

		// Handle TouchListener
		transparentImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN and MOVE lock out the parent and return false so the event still reaches
				// the map beneath; UP releases the lock and consumes the event.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					return true;

				case MotionEvent.ACTION_MOVE:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;

				default:
					return true;
				}
			}
		});
		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
		// getMap() can return null, for example when the maps service is not ready, so every map
		// call in onCreate is guarded by a null check.
		gMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mapView_near_me)).getMap();
		if (gMap != null) {
			gMap.setMyLocationEnabled(false);
			UiSettings uiSettings = gMap.getUiSettings();
			uiSettings.setMyLocationButtonEnabled(false);
			uiSettings.setZoomControlsEnabled(true);
		}
		
		findViewById(R.id.left_menu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		icon_call = (Button) findViewById(R.id.icon_call);
		// If the stored number holds several numbers joined by "/", only the first is dialled, and
		// contactno keeps that shortened value for later taps. For example "04-111/04-222" becomes
		// "04-111".
		icon_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				if (!CommonFunctions.isEmpty(contactno)) {

					if (contactno.contains("/")) {
						String[] numbers = contactno.split("/");
						contactno = numbers[0];
					}

					// ACTION_CALL places the call directly instead of opening the dialer, which on
					// Android needs the CALL_PHONE permission.
					Intent i = new Intent(Intent.ACTION_CALL);
					i.setData(Uri.parse("tel:" + contactno));
					startActivity(i);
				} else {
					CommonFunctions.showToast(getApplicationContext(),
							"No Contact available for this Deal");
				}
			}
		});
		
		// FaveReq is true when the item is not yet a favourite (value other than "1"), so the task
		// adds it, and false to remove it. clubId is 0 because this is a deal, not a club.
		icon_fav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AddFavAsync addFavAsync = new AddFavAsync(
						DealsDetails.this);
				
				if (fromFav) {
					FavouriteDAO FavObj = DataFactory.getFavourite().get(
							position);
					if (FavObj.getFavourite().equals("1")) {
						addFavAsync.FaveReq = false;
					} else {
						addFavAsync.FaveReq = true;
					}
					// getDealId() must hold a plain integer; any other text makes parseInt throw
					// inside the click handler, which has no catch.
					addFavAsync.dealId = Integer.parseInt(FavObj
							.getDealId());
					addFavAsync.clubId = 0;
					addFavAsync.favourite = FavObj;
				} else {
					DealsDetailsDAO obj = curr_deal;
					if (obj == null) // the deal is still loading
						return;
					if (!obj.getFavourite().equals("1")) {
						addFavAsync.FaveReq = true;
					} else {
						addFavAsync.FaveReq = false;
						
					}
					addFavAsync.deal = obj;
					addFavAsync.dealId = Integer.parseInt(obj
							.getDealId());
					addFavAsync.clubId = 0;
				}
				// icon_fav goes in as the task argument, so the task works with the button that
				// started it.
				addFavAsync.execute(icon_fav);
				
			}
		});
		// Any touch on the outer page hands interception back to the description's parent, undoing
		// a lock that an earlier gesture left in place.
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.v("TAg", "PARENT TOUCH");
				
				findViewById(R.id.description).getParent()
						.requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		
		// A map tap asks the outer ScrollView not to intercept, so the following gesture stays
		// with the map.
		if (gMap != null)
			gMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {
				((ScrollView)findViewById(R.id.scrollView)).requestDisallowInterceptTouchEvent(true);
				
			} 
		});
		
		// The first matching source wins, and position -1 is tested before any flag, so a NearMe
		// launch ignores stale flags. For example, fromFav true with position 3 shows favourite 3,
		// unless a search flag is also set.
		try {
			if(position==-1){
					
				showDetails(NearMe.deal);
				contactno = NearMe.selected_deal_area_phone;
			}else if (Deals.isSearchPerformed) {
				showDetails(DataFactory.getSearch_deals().get(position));
			} else if (fromFav) {
				showFavDetails(DataFactory.getFavourite().get(position));
			} else if (ClubsDetails.fromClubs) {
				Log.e("aw deal detail", "comming from club detail");
				// The club path passes the int position, while the news path below passes it as a
				// String; both loaders run off the main thread.
				new DealsDetailsAsync(this).execute(position);
			} else if (NewsDetail.fromNews) {
				new DB_Deal_Async(DealsDetails.this)
						.execute(position + "");
			} else {
				showDetails(Deals.running_deals.get(position));
			}
		} catch (Exception e) {
			// Any failure while choosing or rendering the source, such as an index outside the
			// list, closes the screen instead of showing it half-filled.
			e.printStackTrace();
			finish();
		}

	}

	/**
	 * Renders a favourites entry. It is the same sequence as showDetails, but curr_deal stays
	 * null, so the favourite button and the offline carousel read the favourites list through
	 * position. A missing description, or any exception, shows a toast and closes the screen.
	 */
	public void showFavDetails(FavouriteDAO obj) {
		Log.e("aw", "showing detail now,");
		try {
			if (obj.getDescription() == null
					|| obj.getDescription().length() <= 0) {
				CommonFunctions.showToast(getApplicationContext(),
						getString(R.string.no_detail_found));
				finish();
				return;
			}

			title.setText(obj.getDealName());

			// The percent sign is added only when the value lacks one. "20" becomes "20% Discount
			// by X", and "20%" stays "20% Discount by X".
			if (obj.getDiscountPercent().contains("%")) {
				offer.setText(obj.getDiscountPercent() + " Discount by "
						+ obj.getDealProvider());
			} else {
				offer.setText(obj.getDiscountPercent() + "% Discount by "
						+ obj.getDealProvider());
			}
			// A non-empty distance must parse as a double; otherwise parseDouble throws into the
			// outer catch, and the screen closes with the no-detail toast.
			if (CommonFunctions.isEmpty(obj.getDistance())) {
				distance.setText("Distance N/A");
			} else {
				distance.setText("Distance : "
						+ CommonFunctions.round(
								Double.parseDouble(obj.getDistance()), 2)
						+ " KM");
			}

			if (!obj.getFavourite().equalsIgnoreCase("1")) {
				icon_fav.setBackgroundResource(R.drawable.club_offers_details_star_unfav);
			} else {
				icon_fav.setBackgroundResource(R.drawable.club_offers_details_star);
			}

			String stringOrg = obj.getDescription();
			if (stringOrg.charAt(0) == ' ')
				stringOrg.replaceFirst(" ", "");

			// Collapses every whitespace run, newlines included, into one space. For example
			// "Save\n\n  20 percent" becomes "Save 20 percent".
			stringOrg = stringOrg.replaceAll("\\s+", " ");
			if (stringOrg.charAt(0) == ' ')
				stringOrg.replaceFirst(" ", "");

			if (stringOrg.contains("percent")) {
				Log.e("description", " contain percent");
				stringOrg = replacePercent(stringOrg);
			}

			// URLEncoder turns spaces into "+" and a literal "+" into "%2B". The replaceAll
			// therefore changes only encoded spaces back to spaces, and loadData reads the
			// remaining %XX escapes as URL-encoded text.
			String html = URLEncoder.encode(CommonFunctions
					.getJustifiedHtmlText4webview(stringOrg, 14, "white",
							"arial"));
			html = html.replaceAll("\\+", " ");
			
			description.loadData(html, "text/html", "utf-8");
			
			Log.e("aw", "lat : " + obj.getLatitude() + " lng : "
					+ obj.getLongitude());

			// Falls back to a one-item list with the logo path when there are no images or the
			// first entry is null.
			if (obj.getImages() != null && obj.getImages().size() > 0) {
				Log.e("aw",
						"deal detail cover Image[0] : "
								+ obj.getImages().get(0).toString());
				if (obj.getImages().get(0) != null)
					setCarouselImages(obj.getImages());
				else {
					Log.e("aw deal detail", "cover image should be logo");
					ArrayList<String> logoImage = new ArrayList<String>();
					logoImage.add(obj.getLogoPath());
					setCarouselImages(logoImage);
				}
			} else {
				Log.e("aw deal detail", "cover image should be logo");
				ArrayList<String> logoImage = new ArrayList<String>();
				logoImage.add(obj.getLogoPath());
				setCarouselImages(logoImage);
			}
			
			// The call button dials the first area's phone. With no areas, contactno keeps its
			// previous value.
			if(obj.getDealsAreas().size() > 0)
				contactno = obj.getDealsAreas().get(0).getPhone();
			
			
			for (int l = 0; l < obj.getDealsAreas().size(); l++) {
				Log.e("aw deal details areas", " area lat: "
						+ obj.getDealsAreas().get(l).getLat() + " area lng: "
						+ obj.getDealsAreas().get(l).getLng());

				// Only areas passing isLatLngValid count toward keeping the map, but a marker is
				// still tried for every area whose strings parse.
				if (CommonFunctions.isLatLngValid(obj.getDealsAreas().get(l).getLat(), obj.getDealsAreas().get(l).getLng())) {
					locFound++;
				}

				// Each area has its own catch, so one area with unparseable coordinates is skipped
				// and the rest are still plotted.
				try {
					setMapMarkerPosition(Double.parseDouble(obj
							.getDealsAreas().get(l).getLat()), Double
							.parseDouble(obj.getDealsAreas()
							.get(l).getLng()), obj.getDealName(),
							"Deal Area : "
									+ obj.getDealsAreas().get(l).getName(),
							R.drawable.pin_green, 12);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// With no valid area the map is hidden and the description is given a fixed height.
			if (locFound == 0)
				removeMap();
		} catch (Exception e1) {
			e1.printStackTrace();
			CommonFunctions.showToast(getApplicationContext(),
					getString(R.string.no_detail_found));
			finish();
		}
	}

	/**
	 * Renders a DealsDetailsDAO and stores it in curr_deal. A null deal or an empty name, an empty
	 * description, or any exception while rendering shows a toast and closes the screen. Otherwise
	 * the views, carousel, contact number and map markers are filled as in showFavDetails.
	 */
	public void showDetails(DealsDetailsDAO deal) {
		Log.e("aw", "showing deal detail now,");
		// The name is checked before curr_deal is assigned, so a rejected deal never becomes
		// curr_deal.
		if (deal == null
				|| deal.getDealName().length() <= 0) {
			Log.e("aw deal detail", "no deal name");

			CommonFunctions.showToast(getApplicationContext(),
					"No Detail Available. Please come Online.");
			finish();
		} else {
			try {
				curr_deal = deal;
				if (curr_deal.getDescription() == null
						|| curr_deal.getDescription().length() <= 0) {
					CommonFunctions.showToast(getApplicationContext(),
							getString(R.string.no_detail_found));
					finish();
				} else {

					title.setText(curr_deal.getDealName());

					if (curr_deal.getDiscountPercent().contains("%")) {
						offer.setText(curr_deal.getDiscountPercent()
								+ " Discount by " + curr_deal.getDealProvider());
					} else {
						offer.setText(curr_deal.getDiscountPercent()
								+ "% Discount by " + curr_deal.getDealProvider());
					}
					if (CommonFunctions.isEmpty(curr_deal.getDistance())) {
						distance.setText("Distance N/A");
					} else {
						distance.setText("Distance : "
								+ CommonFunctions.round(
										Double.parseDouble(curr_deal.getDistance()),
										2) + " KM");
					}
					if (!curr_deal.getFavourite().equalsIgnoreCase("1")) {
						icon_fav.setBackgroundResource(R.drawable.club_offers_details_star_unfav);
					} else {
						icon_fav.setBackgroundResource(R.drawable.club_offers_details_star);
					}

					String stringOrg = curr_deal.getDescription();

					if (stringOrg.charAt(0) == ' ')
						stringOrg.replaceFirst(" ", "");

					stringOrg = stringOrg.replaceAll("\\s+", " ");

					if (stringOrg.charAt(0) == ' ')
						stringOrg.replaceFirst(" ", "");

					if (stringOrg.contains("percent")) {
						Log.e("description", " contain percent");
						stringOrg = replacePercent(stringOrg);
					}
					String html = URLEncoder.encode(CommonFunctions
							.getJustifiedHtmlText4webview(stringOrg, 14, "white",
									"arial"));
					html = html.replaceAll("\\+", " ");
					
					description.loadData(html, "text/html", "utf-8");
					
					Log.e("aw", "lat : " + curr_deal.getLatitude() + " lng : "
							+ curr_deal.getLongitude());

					if (curr_deal.getImages() != null
							&& curr_deal.getImages().size() > 0) {
						Log.e("aw",
								"deal detail cover Image[0] : "
										+ curr_deal.getImages().get(0).toString());
						if (curr_deal.getImages().get(0) != null)
							setCarouselImages(curr_deal.getImages());
						else {
							Log.e("aw deal detail", "cover image should be logo");
							ArrayList<String> logoImage = new ArrayList<String>();
							logoImage.add(curr_deal.getLogoPath());
							setCarouselImages(logoImage);
						}
					} else {
						Log.e("aw deal detail", "cover image should be logo");
						ArrayList<String> logoImage = new ArrayList<String>();
						logoImage.add(curr_deal.getLogoPath());
						setCarouselImages(logoImage);
					}

					if (curr_deal.getDealsAreas().size() > 0)
						contactno = curr_deal.getDealsAreas().get(0).getPhone();
					// For a NearMe launch the number may come from index 4 of getAreas(). A list
					// shorter than five entries throws, is caught here, and leaves the first
					// area's phone in place.
					if (position == -1) {
						try {
							if (curr_deal.getDealsAreas().size() > 0)
								contactno = curr_deal.getDealsAreas().get(0).getPhone();
							if (curr_deal.getAreas().get(4) != null)
								contactno = curr_deal.getAreas().get(4);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					for (int l = 0; l < curr_deal.getDealsAreas().size(); l++) {
						Log.e("aw deal details areas", " area lat: "
								+ curr_deal.getDealsAreas().get(l).getLat()
								+ " area lng: "
								+ curr_deal.getDealsAreas().get(l).getLng());
						
						if (CommonFunctions.isLatLngValid(curr_deal.getDealsAreas().get(l).getLat(), curr_deal.getDealsAreas().get(l).getLng())) {
							locFound++;
						}
						
						try {
							setMapMarkerPosition(Double.parseDouble(curr_deal
									.getDealsAreas().get(l).getLat()), Double.parseDouble(curr_deal
									.getDealsAreas().get(l).getLng()),
									curr_deal.getDealName(), "Deal Area : "
											+ curr_deal.getDealsAreas().get(l)
													.getName(), R.drawable.pin_green,
									12);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (locFound == 0)
						removeMap();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
				CommonFunctions.showToast(getApplicationContext(),
						"No Detail Available. Please come Online.");
				finish();
			}

		}
		// Runs after both branches, even after finish(), so for position -1 contactno ends as
		// NearMe.selected_deal_area_phone whatever the lines above set.
		if (position == -1) {
			contactno = NearMe.selected_deal_area_phone;
		}
	}

	/**
	 * Reached from onResume only when setting up the map threw there. It retries getMap() once,
	 * and if the map is still null it asks the user through a toast to update Google Maps instead
	 * of placing markers.
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (gMap == null) {
			Log.e("aw", " found map null");

			// Try to obtain the map from the SupportMapFragment.
			gMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mapView_near_me)).getMap();
			// Check if we were successful in obtaining the map.
			if (gMap != null) {
				gMap.setMyLocationEnabled(false);
				UiSettings uiSettings = gMap.getUiSettings();
				uiSettings.setMyLocationButtonEnabled(false);
				uiSettings.setZoomControlsEnabled(true);
				Log.e("aw", " found map not null inner");
				setUpMap();

			} else {
				Log.e("aw", " calling play");

				Toast.makeText(getApplicationContext(),
						"Update your Google Map", Toast.LENGTH_LONG).show();
			}
		} else {
			Log.e("aw", " found map not null outer");

			setUpMap();
		}
	}

	/**
	 * Adds a blue "Current Location" pin from the engine's static location. The caller must have a
	 * non-null gMap, and each call adds one more pin.
	 */
	private void setUpMap() {

		// The blue "Current Location" pin uses the static location from the engine
		// LocationManager. Before any location fix that location is null and no pin is added.
		if (com.fenvora.pilotclub.engine.util.LocationManager.location == null)
			return;
		MarkerOptions marker = new MarkerOptions()
				.position(
						new LatLng(com.fenvora.pilotclub.engine.util.LocationManager.location.getLatitude(),
								com.fenvora.pilotclub.engine.util.LocationManager.location.getLongitude()))
				.title("Current Location")
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.pin_blue));
		gMap.addMarker(marker);
		gMap.setMyLocationEnabled(false);

		Location current = com.fenvora.pilotclub.engine.util.LocationManager.getLocation(getApplicationContext());
		Location burDubai = DataFactory.getBurDubaiLocation();

		// Comparing with getBurDubaiLocation only chooses which message is logged; the map is not
		// changed.
		if (current != null && current.getLatitude() == burDubai.getLatitude()
				&& current.getLongitude() == burDubai.getLongitude()) {
			Log.e("aw deal detail",
					" loc checking same burDubai loc : "
							+ com.fenvora.pilotclub.engine.util.LocationManager.location.getLatitude() + "~"
							+ com.fenvora.pilotclub.engine.util.LocationManager.location.getLongitude());
		} else
			Log.e("aw deal detail",
					" loc checking not burDubai loc : "
							+ com.fenvora.pilotclub.engine.util.LocationManager.location.getLatitude() + "~"
							+ com.fenvora.pilotclub.engine.util.LocationManager.location.getLongitude());

	}

	/**
	 * Adds one marker, using the default green hue when res_drawable is 1 and the given drawable
	 * resource otherwise. It does nothing while gMap is null.
	 */
	public void setMapMarkerPosition(Double newLatitude, Double newLongitude,
			String title, String snippet, int res_drawable, int zoom) {
		final LatLng currLocation = new LatLng(newLatitude, newLongitude);
		Log.e("aw", " onSetMapMarkerPosition " + snippet + "Deal: " + title);
		if (gMap != null) {
			if (res_drawable == 1) {
				gMap.addMarker(new MarkerOptions()
						.position(currLocation)
						.title(title)
						.snippet(snippet)
						.icon(BitmapDescriptorFactory
								.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
			} else {
				gMap.addMarker(new MarkerOptions()
						.position(currLocation)
						.title(title)
						.snippet(snippet)
						.icon(BitmapDescriptorFactory
								.fromResource(res_drawable)));
			}
			// The camera moves to each new marker at zoom 9, so after the renderers' loops the
			// last area plotted is in view.
			gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currLocation,
					9.0f));
		}
	}

	/**
	 * Builds a dialog that cannot be dismissed by back or outside taps. "Yes" opens the system
	 * location-source settings, and "No" only cancels the dialog.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Your GPS satellites seems to be disabled, do you want to enable it ?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
						dialog.cancel();
					}

				});

		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// The map is obtained again on every resume, and the current-location pin is added
			// each time there is a location.
			gMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mapView_near_me)).getMap();
			gMap.setMyLocationEnabled(false);
			gMap.getUiSettings().setMyLocationButtonEnabled(false);
			setUpMap();

		} catch (final Exception e) {
			e.printStackTrace();
			setUpMapIfNeeded();
		}
		Log.e("aw", "initialiazing Map, onStart");
		MapsInitializer.initialize(DealsDetails.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DealsDetails.fromFav = false;
		NewsDetail.fromNews = false;
		ClubsDetails.fromClubs = false;
	}

	/**
	 * This opens FullImageView on the carousel image at index imageIndex, with "from" set to 2. An index
	 * outside the list raises inside the try, and nothing opens.
	 */
	public void callZoom() {
		Log.e("aw", "iamge zoom called");
		try {
			Intent intent = new Intent(getApplicationContext(),
					FullImageView.class);
			intent.putExtra("ImageUri", carousel_Images.get(imageIndex));
			intent.putExtra("from", 2);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Advances to the next image and wraps past the end. With three images, index 2 goes to 0.
	 * Each change updates the tag, the displayed image and fullViewBitmap.
	 */
	public void onSwipeRight() {
		Log.e("aw deal detail", "swiped to right");
		if (carousel_Images.isEmpty()) // the deal is still loading
			return;
		if ((imageIndex + 1) < carousel_Images.size()) {
			imageIndex++;
		} else
			imageIndex = 0;
		curr_image = carousel_Images.get(imageIndex);
		carousel.setTag(carousel_Images.get(imageIndex));
		ImageLoaderManager.getImageLoaderObj(getApplicationContext())
				.DisplayImage(carousel_Images.get(imageIndex), carousel);
		fullViewBitmap = ImageLoaderManager.getImageLoaderObj(
				getApplicationContext()).getBitmap(carousel_Images.get(imageIndex));
		// curr_image is read back from the tag just set, so it equals the URL at imageIndex.
		curr_image = carousel.getTag().toString();
		Log.e("aw", "swipingRgiht url" + curr_image + " checking shoud = "
				+ carousel_Images.get(imageIndex));
	}

	/**
	 * Steps to the previous image and wraps from the start to the last index. With three images,
	 * index 0 goes to 2.
	 */
	public void onSwipeLeft() {
		Log.e("System.out.println(", "swiped to left");
		if (carousel_Images.isEmpty()) // the deal is still loading
			return;
		if (imageIndex != 0) {
			imageIndex--;
		} else
			imageIndex = carousel_Images.size() - 1;
		curr_image = carousel_Images.get(imageIndex);
		carousel.setTag(carousel_Images.get(imageIndex));
		ImageLoaderManager.getImageLoaderObj(getApplicationContext())
				.DisplayImage(carousel_Images.get(imageIndex), carousel);
		fullViewBitmap = ImageLoaderManager.getImageLoaderObj(
				getApplicationContext()).getBitmap(carousel_Images.get(imageIndex));
		curr_image = carousel.getTag().toString();
		Log.e("aw",
				"swipingLeft url" + curr_image + " checking shoud = "
						+ carousel_Images.get(imageIndex).toString());
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}

	/**
	 * Feeds carousel touches to a GestureDetector. Horizontal drags and flings change the image,
	 * and a confirmed single tap opens the zoom view.
	 */
	public class SwipeDetect implements View.OnTouchListener {
		private final GestureDetector gestureDetector = new GestureDetector(
				new GestureListener());

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.e("System.out.println(", "on touch");
			// a tap zooms through onSingleTapConfirmed
			return gestureDetector.onTouchEvent(event);
		}

		private final class GestureListener extends
				GestureDetector.SimpleOnGestureListener {
			/**
			 * Zero thresholds mean neither distance nor speed filters out a swipe. onScroll and
			 * onFling change the image once per drag, the one that began at swipedDown.
			 */
			private static final int SWIPE_THRESHOLD = 0;
			private static final int SWIPE_VELOCITY_THRESHOLD = 0;
			private long swipedDown = -1;

			@Override
			public boolean onDown(MotionEvent arg0) {
				return true; // so the rest of the gesture reaches the detector
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {

				try {
					float diffY = e2.getY() - e1.getY();
					float diffX = e2.getX() - e1.getX();
					Log.e("aw deal detail", "on fling" + diffX);

					if (Math.abs(diffX) > Math.abs(diffY)) {
						if (Math.abs(diffX) > SWIPE_THRESHOLD
								&& Math.abs(distanceX) > SWIPE_VELOCITY_THRESHOLD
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
				// Returning false leaves the event unconsumed in the detector's result, so the
				// touch listener reports the scroll as not handled.
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				Log.e("aw deal detail", "on fling");
				try {
					float diffY = e2.getY() - e1.getY();
					float diffX = e2.getX() - e1.getX();
					Log.e("aw deal detail", "on fling" + diffX);

					if (Math.abs(diffX) > Math.abs(diffY)) {
						if (Math.abs(diffX) > SWIPE_THRESHOLD
								&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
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
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Log.e("aw", "sinle tap confirmed");
				callZoom();
				return super.onSingleTapConfirmed(e);
			}

		}
	}

	/**
	 * Installs a new image list. Online, it escapes spaces in every URL, shows the first image,
	 * and shows the arrow buttons only when there are at least two images. Offline, it shows only
	 * the logo, from the favourites list or from curr_deal depending on fromFav.
	 */
	private void setCarouselImages(ArrayList<String> images) {
		Log.e("aw deal detail", " setting cover image");
		// The list is kept by reference, so the %20 rewriting below also changes the caller's
		// list, for example the deal's own image list.
		carousel_Images = images;
		if (NetworkManager.isConnectedToNetwork(getApplicationContext())) {
			try {
				for (int i = 0; i < images.size(); i++) {
					Log.e("aw deal detail", "image[" + i + "] : " + images.get(i));
					// Only spaces are escaped. "a b.jpg" becomes "a%20b.jpg", and other characters
					// are left as they are.
					carousel_Images.set(i, images.get(i).replaceAll(" ", "%20"));
				}

				if (carousel_Images.get(0) != null) {
					curr_image = carousel_Images.get(0);
					carousel.setTag(carousel_Images.get(0));
					
					carousel.postInvalidate();
					
					ImageLoaderManager
							.getImageLoaderObj(getApplicationContext())
							.DisplayImage(carousel_Images.get(0), carousel);
					fullViewBitmap = ImageLoaderManager.getImageLoaderObj(
							getApplicationContext()).getBitmap(
							carousel_Images.get(imageIndex));
				}

				// With a single image the arrows are hidden, and swipes wrap onto that same image.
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
			Log.e("aw deal detail", " offline cover image path ");
			// Offline, the carousel list keeps the unescaped URLs, and only the logo is loaded,
			// with its spaces escaped.
			if (fromFav) {
				
				ImageLoaderManager
						.getImageLoaderObj(getApplicationContext())
						.DisplayImage(
								DataFactory.getFavourite().get(position).getLogoPath()
										.replaceAll(" ", "%20"), carousel);
				fullViewBitmap = ImageLoaderManager
						.getImageLoaderObj(getApplicationContext())
						.getBitmap(
								DataFactory.getFavourite().get(position).getLogoPath()
										.replaceAll(" ", "%20"));
			} else {
				ImageLoaderManager
				.getImageLoaderObj(getApplicationContext())
				.DisplayImage(
						curr_deal.getLogoPath()
								.replaceAll(" ", "%20"), carousel);
				fullViewBitmap = ImageLoaderManager
						.getImageLoaderObj(getApplicationContext())
						.getBitmap(curr_deal.getLogoPath().replaceAll(" ", "%20"));
			}
		}
	}

	/**
	 * Hides the map container and gives the description a fixed 450-pixel height directly below
	 * dist_call_lay, filling the space the map took.
	 */
	private void removeMap() {
		Log.e("club detail", " removing map ");
		findViewById(R.id.map_layout).setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 450);
		params.addRule(RelativeLayout.BELOW, R.id.dist_call_lay);
		description.setLayoutParams(params);
		description.setBackgroundColor(Color.TRANSPARENT);
		description.setVerticalScrollBarEnabled(false);
		description.invalidate();
	}

	// Replaces every occurrence of the word "percent" with a % sign
	private String replacePercent(String stringOrg) {
		Log.e("deal detail", "description to be change : " + stringOrg);

		String temp = "";

		// Builds the result one character at a time and writes "%" for each exact lowercase
		// "percent". For "20 percent off", index 3 matches, "%" is appended and i jumps to 9, so
		// the loop resumes at the space, giving "20 % off". "percentage" becomes "%age".
		for (int i = 0; i < stringOrg.length(); i++) {
			// The bound check keeps substring inside the string, so a "p" fewer than seven
			// characters from the end is copied as it is.
			if (stringOrg.charAt(i) == 'p' && i <= stringOrg.length() - 7) {
				word = stringOrg.substring(i, i + 7);
				if (word.equals("percent")) {
					word = "%";
					i = i + 6;
					temp = temp.concat(word);
				} else
					temp = temp.concat("" + stringOrg.charAt(i));
			} else
				temp = temp.concat("" + stringOrg.charAt(i));

		}

		Log.e("deal detail", "description changed : " + temp);

		return temp;
	}

	/**
	 * Routes link taps in the description. Only URLs containing the marker text load inside the
	 * WebView; every other link opens in another app.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				String url) {
			boolean override = Boolean.TRUE;
			if (url.contains("somePartOfYourUniqueUrl")) {
				// Let the WebView load links of this kind itself
				override = super.shouldOverrideUrlLoading(view, url);
			} else {
				// Otherwise open the link in another app
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				override = Boolean.TRUE;
			}
			return override;
		}
	}
}
