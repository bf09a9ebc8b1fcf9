/*
 * Exercises the Near Me map screen with the map and location services simulated: opening it
 * offline and online, with a GPS fix or with none, filtering by category, subcategory and
 * distance, keyword search, and pin taps that open a club or deal detail. Results are read from
 * the markers list, the camera fields and the info-window listener of the map the fragment
 * returns. newPins clears the markers before an action and waits for fresh ones, so each assertion
 * sees only what that action produced. The parser and handlers behind the screen are also checked
 * on small documents. Filter values live in DataFactory statics and are reset before every test.
 */
package com.fenvora.pilotclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvora.pilotclub.dao.NearMeDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.handlers.NearMeFiltersHandler;
import com.fenvora.pilotclub.handlers.NearMeHandler;
import com.fenvora.pilotclub.parsers.NearMeParser;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class NearMeTest extends AppHarness {

	/** The near-me filters outlive a visit in DataFactory's statics. */
	@Before
	public void freshFilters() {
		DataFactory.NEARME_CATEGORY = 0;
		DataFactory.NEARME_SUB_CATEGORY = 0;
		DataFactory.NEARME_DISTANCE = 10.0;
		DataFactory.NEARME_SEARCH_KEYWORD = "";
	}

	private static void tapNearMe(News news) {
		ListView menu = (ListView) news.findViewById(R.id.menuListinclude);
		// Side-menu row 5 is Near Me.
		menu.performItemClick(menu.getAdapter().getView(5, null, menu), 5, 5);
	}

	private static GoogleMap map(NearMe screen) {
		// The map object returned here exposes markers, cameraTarget, cameraZoom and
		// onInfoWindowClickListener as fields, which the tests read directly.
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.mapView_near_me)).getMap();
	}

	/** Opens Near Me from the side menu and waits for the first pins. */
	private static NearMe openNearMe(News news) {
		touchMenuButton(news);
		tapNearMe(news);
		NearMe screen = next(NearMe.class);
		// Pins appear only after the fetch returns, so an empty marker list means the screen is
		// not ready yet.
		waitUntil("pins", () -> !map(screen).markers.isEmpty());
		return screen;
	}

	private static String pins(GoogleMap map) {
		List<String> titles = new ArrayList<>();
		for (Marker m : map.markers) {
			titles.add(m.getTitle());
		}
		return String.join(", ", titles);
	}

	private static Marker pin(GoogleMap map, String title, String snippet) {
		for (Marker m : map.markers) {
			// A null snippet matches any pin with the title; a given snippet only has to be its
			// prefix, which tells apart the pins of a deal that appears more than once.
			if (m.getTitle().equals(title) && (snippet == null || m.getSnippet().startsWith(snippet))) {
				return m;
			}
		}
		// The failure message lists every pin title to show what was there instead.
		throw new AssertionError("no pin " + title + " in " + pins(map));
	}

	private static void newPins(GoogleMap map, Runnable action) {
		// Clearing first makes the wait meaningful: otherwise the old pins would satisfy it before
		// the action's results arrive.
		map.markers.clear();
		action.run();
		waitUntil("new pins", () -> !map.markers.isEmpty());
	}

	@Test
	public void nearMeOpensOnlineWithPinsAroundTheDeviceFix() {
		News news = login();
		online(false);
		touchMenuButton(news);
		tapNearMe(news);
		assertEquals("Please come online.", toast());
		// Offline, the tap shows the toast and starts no activity at all.
		assertNull(shadowOf(app()).getNextStartedActivity());
		online(true);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(25.08);
		fix.setLongitude(55.14);
		// The simulated fix is where Near Me centres: the blue Current Location pin sits on it and
		// the camera targets it at zoom 13.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		GoogleMap map = map(openNearMe(news));
		// Pins are listed in the order added: clubs, then deals, with a deal appearing once for
		// each of its pins, and Current Location last.
		assertEquals("Palm Fairways Golf Club, Marina Yacht & Beach, Al Barsha Sports Centre, 20% off dinner, 20% off dinner, "
				+ "Two for one cinema, 30% off yoga classes, Current Location", pins(map));
		Marker here = pin(map, "Current Location", null);
		assertEquals(R.drawable.pin_blue, here.icon.resourceId);
		assertEquals(25.08, here.position.latitude, 0);
		assertEquals(55.14, map.cameraTarget.longitude, 0);
		assertEquals(13, map.cameraZoom, 0);
	}

	@Test
	public void withoutAFixTheDefaultPointIsUsedAfterTheGpsQuestion() {
		News news = login();
		// With GPS off and no fix, the screen shows this toast and asks about GPS; declining falls
		// back to a fixed default point.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		touchMenuButton(news);
		tapNearMe(news);
		NearMe screen = next(NearMe.class);
		assertEquals("Your Location is still not updated\nin your phone", toast());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GoogleMap map = map(screen);
		waitUntil("pins", () -> !map.markers.isEmpty());
		// Around the default point the map shows 16 pins.
		assertEquals(16, map.markers.size());
		assertEquals(25.2532, map.cameraTarget.latitude, 0);
	}

	@Test
	public void filtersChooseCategorySubCategoryAndDistance() {
		NearMe screen = openNearMe(login());
		GoogleMap map = map(screen);
		View done = screen.findViewById(R.id.near_me_filter_dialog_button_finished);
		// Done with no category chosen is refused with this toast.
		done.performClick();
		assertEquals("Please Select Category.", toast());

		screen.findViewById(R.id.filter_button).performClick();
		// Opening the filter panel hides the search bar.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.filter_dialog).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.search_bar).getVisibility());
		// The spinners are filled from the filter data, which arrives in the background.
		waitUntil("filters", () -> DataFactory.getNearMeFilters().getClubs_nearme().size() > 0);
		Spinner category = (Spinner) screen.findViewById(R.id.near_me_spinner_select_category);
		Spinner sub = (Spinner) screen.findViewById(R.id.near_me_spinner_select_sub_category);
		// Picking a category refills the subcategory spinner; idleFor lets that callback run
		// before the subcategory is read.
		category.setSelection(1);
		idleFor(100);
		assertEquals("Gym & Classes", sub.getAdapter().getItem(3));
		sub.setSelection(3);
		idleFor(100);
		newPins(map, done::performClick);
		assertEquals(View.GONE, screen.findViewById(R.id.filter_dialog).getVisibility());
		assertEquals("Karama Fitness Hub, Downtown Athletic Club, Garhoud Aviators Club, Current Location", pins(map));

		screen.findViewById(R.id.filter_button).performClick();
		category.setSelection(2);
		idleFor(100);
		sub.setSelection(1);
		idleFor(100);
		((SeekBar) screen.findViewById(R.id.near_me_seek_bar)).setProgress(100);
		// The distance label follows the seek bar at once, before Done is pressed.
		assertEquals("40.0 KM", ((TextView) screen.findViewById(R.id.near_me_distance_set)).getText().toString());
		newPins(map, done::performClick);
		assertEquals("20% off dinner, 20% off dinner, 25% off brunch, Kids eat free, Current Location", pins(map));
	}

	@Test
	public void searchShowsTheMatchingClubsAndDeals() {
		NearMe screen = openNearMe(login());
		GoogleMap map = map(screen);
		View search = screen.findViewById(R.id.btn_search_clubs);
		search.performClick();
		// An empty keyword is refused with a toast.
		assertEquals("Type something to search", toast());
		((EditText) screen.findViewById(R.id.search_text_clubs)).setText("gym");
		newPins(map, search::performClick);
		// "gym" matches one club and one deal; Current Location is still added.
		assertEquals("Deira Pool & Gym, Half-price gym pass, Current Location", pins(map));
	}

	@Test
	public void tappingAPinOpensTheClubOrTheDealOfThatArea() {
		GoogleMap map = map(openNearMe(login()));
		// The listener is called directly, as a tap on a pin's info window would call it.
		map.onInfoWindowClickListener.onInfoWindowClick(pin(map, "Creekside Beach Club", null));
		ClubsDetails club = next(ClubsDetails.class);
		// A detail opened from the map gets position -1 rather than a list index; since the
		// default here is 0, the extra must really be set.
		assertEquals(-1, club.getIntent().getIntExtra(Globals.INTENT_ITEM_POSITION, 0));
		assertEquals("Creekside Beach Club", ((TextView) club.findViewById(R.id.title)).getText().toString());

		// The snippet picks the Marina pin of this deal.
		map.onInfoWindowClickListener.onInfoWindowClick(pin(map, "20% off dinner", "Deal Area : Marina"));
		DealsDetails deal = next(DealsDetails.class);
		assertEquals(-1, deal.getIntent().getIntExtra(Globals.INTENT_ITEM_POSITION, 0));
		assertEquals("20% off dinner", ((TextView) deal.findViewById(R.id.title)).getText().toString());
		deal.findViewById(R.id.icon_call).performClick();
		Intent call = shadowOf(deal).getNextStartedActivity();
		// The call uses a different number from the deal's first area checked in MoreScreensTest,
		// so the detail takes the tapped area's phone.
		assertEquals("tel:+97143000002", call.getDataString());
	}

	/** The service indents its XML: a compact record, with no text before its DealType. */
	@Test
	public void aCompactRecordIsRead() {
		NearMeDAO found = new NearMeParser().parse(xml(
				"<NearMe><Details><DealType>Clubs</DealType><ClubName>Creekside Beach Club</ClubName></Details></NearMe>"));
		assertEquals("Creekside Beach Club", found.getClubs().get(0).getClubName());
	}

	@Test
	public void noResultIsTold() {
		NearMe screen = openNearMe(login());
		GoogleMap map = map(screen);
		((EditText) screen.findViewById(R.id.search_text_clubs)).setText("no such place");
		newPins(map, screen.findViewById(R.id.btn_search_clubs)::performClick);
		// An empty result shows the toast and still adds the Current Location pin, which is what
		// ends newPins' wait.
		assertEquals("No Deals or Clubs Available", toast());
		assertEquals("Current Location", pins(map));
	}

	@Test
	public void nearMeHandlersKeepWholeTextsAndEmptyFields() throws Exception {
		parse(new NearMeHandler(), "<NearMe><Details><Title>Spa &amp; Pool</Title><ExpiryDate/></Details></NearMe>");
		// The &amp; must not split the title, and the empty ExpiryDate gives an empty string,
		// hence the trailing space.
		assertEquals("Spa & Pool ", NearMeHandler.getObject().get(0).getDealName() + " " + NearMeHandler.getObject().get(0).getExpiryDate());
		parse(new NearMeFiltersHandler(), "<Filters><Clubs><CTypes><ClubTypeID>3</ClubTypeID><ClubTypeName>Pool &amp; Gym</ClubTypeName></CTypes></Clubs></Filters>");
		// type holds the ClubTypeName text, entity included.
		assertEquals("Pool & Gym", NearMeFiltersHandler.getObject().getClubs_nearme().get(0).type);
	}
}
