/*
 * Robolectric tests of the Deals list, its search, and the deal detail screen with its carousel,
 * map, favourite star and call button. Every path reaches Deals through side-menu row 3, and
 * openDeals waits until the load's progress dialog has closed, so each test reads a finished list.
 * Lists are compared by deal id. Paging is followed through DataFactory.getDEALS_START_COUNT, and
 * what was stored is read back through EPCDataSource. online() is switched between steps to check
 * offline refusals and the database fallback.
 */
package com.fenvora.pilotclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.handlers.DealDetailsHandler;
import com.google.android.gms.maps.model.Marker;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DealsTest extends AppHarness {

	/** Opens the side menu on a screen and touches DEALS; returns the Deals screen once its load has ended. */
	static Deals openDeals(Activity from) {
		touchMenuButton(from);
		ListView menu = from.findViewById(R.id.menuListinclude);
		// Row 3 of the side menu is DEALS. The click uses a fresh row view with position and id
		// both 3.
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		Deals deals = next(Deals.class);
		// Waiting after next means the list is read only once its first load has ended.
		waitForLoad();
		return deals;
	}

	/** Every deal load and search shows a progress dialog until it ends. */
	static void waitForLoad() {
		// The wait ends when the newest dialog is no longer showing, so it relies on the load
		// having shown its dialog before this call.
		waitUntil("the deals load", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	static ListView list(Deals deals, int id) {
		return deals.findViewById(id);
	}

	static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<>();
		// Footer rows are left out. Every other item is cast to DealsDetailsDAO, so this reads
		// only lists of deals.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			ids.add(((DealsDetailsDAO) list.getItemAtPosition(i)).getDealId());
		}
		return ids;
	}

	static DealsDetails openDetail(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(DealsDetails.class);
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static int star(DealsDetails detail) {
		// The screen switches the star's background between star and star_unfav, and this returns
		// which one is set.
		return resId(detail.findViewById(R.id.icon_fav).getBackground());
	}

	static void search(Deals deals, String word) {
		((EditText) deals.findViewById(R.id.searchtext)).setText(word);
		deals.findViewById(R.id.btn_search).performClick();
	}

	/** A finger drag up the list and back down to its end, as a user reaches the last row. */
	static void scrollToEnd(ListView list) {
		for (boolean towardsEnd : new boolean[] { false, true }) {
			long t = SystemClock.uptimeMillis();
			// The first pass drags from 10 to height - 10, pulling the list toward its top. The
			// second drags back from height - 10 to 10 to reach the end. For a height of 500 that
			// is 10 to 490, then 490 to 10.
			int x = list.getWidth() / 2, from = towardsEnd ? list.getHeight() - 10 : 10, to = list.getHeight() - from;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
			for (int k = 1; k <= 10; k++) {
				// Moves step by (to - from) / 10, which is 48 px per step for a height of 500.
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, from + k * (to - from) / 10, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
			// A second between passes lets the fling settle and any page load it triggers start.
			idleFor(1000);
		}
		waitForLoad();
	}

	@Test
	public void dealsShowsTheFirstPageAndStoresIt() {
		ListView list = list(openDeals(login()), R.id.listView);
		List<String> shown = ids(list);
		// Only the first page's ids are required, and the next page's first id must be absent. The
		// exact list is checked against the database below.
		assertTrue(shown.containsAll(List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")));
		assertFalse(shown.contains("11"));
		// 18 is the total that the paging test shows once all pages are in.
		assertEquals(18, AppPreferences.getInt("max_deals", app()));
		EPCDataSource db = new EPCDataSource(app());
		db.open();
		List<String> stored = new ArrayList<>();
		for (DealsDetailsDAO deal : db.getDealDetailsfromDB()) {
			stored.add(deal.getDealId());
		}
		assertEquals("25.2532 25.2700", db.getDealDetailsfromID(1).getLatitude() + " " + db.getDealDetailsfromID(2).getLatitude()); // first areas
		db.close();
		// The list shows the deals in the same order the database returns them.
		assertEquals(stored, shown);

		// Rows are found by deal id, not by a fixed position.
		View row = list.getAdapter().getView(shown.indexOf("1"), null, list);
		assertEquals("20% off dinner", text(row, R.id.title));
		assertEquals("20% Discount", text(row, R.id.description));
		assertEquals("0.01 KM", text(row, R.id.distance));
		assertEquals(R.drawable.club_offers_apgreen, resId(((ImageView) row.findViewById(R.id.icon_image2)).getDrawable()));
		assertEquals(R.drawable.club_offers_cellred, resId(row.findViewById(R.id.cell_bg).getBackground()));
		ImageView logo = row.findViewById(R.id.icon_image);
		// The logo arrives later than the row, so the test polls until a bitmap is set.
		waitUntil("the deal's logo", () -> logo.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void endOfTheListLoadsTheNextPagesUpToTheTotal() {
		Deals deals = openDeals(login());
		ListView list = list(deals, R.id.listView);
		// Three scrolls to the end are enough to bring in every page up to the 18 total.
		for (int k = 0; k < 3; k++) {
			scrollToEnd(list);
		}
		List<String> shown = ids(list);
		assertEquals(18, shown.size());
		// The TreeSet's size shows no id is listed twice, even if page windows overlap.
		assertEquals(18, new TreeSet<>(shown).size());
		int next = DataFactory.getDEALS_START_COUNT(app());
		scrollToEnd(list);
		// With all 18 shown, a further scroll must not move the start count, so no page is
		// requested.
		assertEquals(next, DataFactory.getDEALS_START_COUNT(app()));

		// Past the total the screen opens from the database, with no GPS fix: Clubs still finds its clubs.
		deals = openDeals(deals);
		ListView stored = list(deals, R.id.listView);
		assertEquals(shown, ids(stored));
		Clubs clubs = ClubsTest.menu(deals, 4, Clubs.class);
		waitUntil("the clubs", () -> ClubsTest.rows(clubs) > 3);

		// With no location fix yet, a deal and a club still open, with no current-location pin.
		LocationManager.location = null;
		DealsDetails detail = openDetail(stored, 0);
		assertEquals(((DealsDetailsDAO) stored.getItemAtPosition(0)).getDealName(), text(detail.getWindow().getDecorView(), R.id.title));
		// The detail shows no Current Location pin when there is no location.
		assertFalse(detail.gMap.markers.stream().anyMatch(m -> "Current Location".equals(m.getTitle())));
		online(false);
		assertEquals(1, ClubsTest.openClub(clubs, "Garhoud Aviators Club").gMap.markers.size()); // the club's own pin
	}

	@Test
	public void searchShowsTheMatchesAndBackReturnsToTheList() {
		Deals deals = openDeals(login());
		ListView results = list(deals, R.id.search_listView);
		search(deals, "");
		// An empty word is refused with a toast before any request.
		assertEquals("Type Deal Name to search", toast());
		search(deals, "spa");
		waitForLoad();
		// "spa" matches deals 2 and 16, in that order.
		assertEquals(List.of("2", "16"), ids(results));
		assertEquals(View.VISIBLE, results.getVisibility());
		// The results list replaces the main list while a search is shown.
		assertEquals(View.GONE, list(deals, R.id.listView).getVisibility());
		search(deals, "zzz");
		waitForLoad();
		assertEquals("No Result Found", toast());
		assertEquals(0, results.getCount());
		online(false);
		search(deals, "spa");
		// Offline, the search is refused at once with a toast.
		assertEquals("Please come online.", toast());

		// Back ends the search: the results hide, the list returns and the search text is emptied.
		deals.onBackPressed();
		assertEquals(View.GONE, results.getVisibility());
		assertEquals(View.VISIBLE, list(deals, R.id.listView).getVisibility());
		assertEquals("", text(deals.getWindow().getDecorView(), R.id.searchtext));

		// Leaving a search through the menu leaves it too: Deals opens on its list.
		online(true);
		search(deals, "spa");
		waitForLoad();
		deals = openDeals(deals);
		assertEquals(View.GONE, list(deals, R.id.search_listView).getVisibility());
		assertEquals(View.VISIBLE, list(deals, R.id.listView).getVisibility());
	}

	@Test
	public void detailShowsTheDealItsImagesAndItsMap() throws Exception {
		Deals deals = openDeals(login());
		ListView list = list(deals, R.id.listView);
		// Deal 10 came with the news too, so it has been stored twice.
		DealsDetails detail = openDetail(list, ids(list).indexOf("10"));
		View screen = detail.getWindow().getDecorView();
		assertEquals("Desert safari discount", text(screen, R.id.title));
		assertEquals("35% Discount by Dune Tours", text(screen, R.id.offer_title2));
		assertEquals("Distance : 16.16 KM", text(screen, R.id.distance));
		// The WebView's load data is URL-encoded, so it is decoded as UTF-8 before the text is
		// looked for.
		String html = URLDecoder.decode(shadowOf((WebView) detail.findViewById(R.id.description)).getLastLoadData().data, "UTF-8");
		assertTrue(html, html.contains(">Evening desert safari with dinner at 35% off.<"));
		assertEquals(R.drawable.club_offers_details_star_unfav, star(detail));

		View carousel = detail.findViewById(R.id.crousel_image);
		assertTrue(carousel.getTag().toString().endsWith("/img/deals/10-1.png"));
		detail.findViewById(R.id.right).performClick();
		// With two images the arrows wrap around. Right twice goes 1 to 2 to 1, and left from 1
		// goes to 2.
		detail.findViewById(R.id.right).performClick();
		assertTrue(carousel.getTag().toString().endsWith("/img/deals/10-1.png"));
		detail.findViewById(R.id.left).performClick();
		assertTrue(carousel.getTag().toString().endsWith("/img/deals/10-2.png"));
		ClubsTest.touchCarousel(detail, 80, 200); // a drag to the right shows the previous image, once, and opens nothing
		assertTrue(carousel.getTag().toString().endsWith("/img/deals/10-1.png"));
		assertNull(shadowOf(detail).getNextStartedActivity());
		ClubsTest.touchCarousel(detail, 150, 150); // a tap opens it full
		Intent zoom = shadowOf(detail).getNextStartedActivity();
		assertEquals(FullImageView.class.getName(), zoom.getComponent().getClassName());
		assertEquals(carousel.getTag(), zoom.getStringExtra("ImageUri"));
		// from is 2 for a deal image, while ClubsTest expects 1 for a club image.
		assertEquals(2, zoom.getIntExtra("from", 0));

		List<String> pins = new ArrayList<>();
		for (Marker marker : detail.gMap.markers) {
			pins.add(marker.getTitle() + "|" + marker.getSnippet() + "|" + marker.position.latitude + "," + marker.position.longitude
					+ "|" + (marker.icon.resourceId == R.drawable.pin_blue ? "blue" : marker.icon.resourceId == R.drawable.pin_green ? "green" : "?"));
		}
		// The deal's area pin comes first, in green, and the current location follows in blue with
		// no snippet.
		assertEquals(List.of("Desert safari discount|Deal Area : Al Nahda|25.346,55.421|green", "Current Location|null|25.2532,55.2973|blue"), pins);

		// The detail is closed so the search runs on the Deals screen beneath it.
		detail.finish();
		search(deals, "spa");
		waitForLoad();
		// Position 1 of the spa results is deal 16.
		detail = openDetail(list(deals, R.id.search_listView), 1);
		assertEquals("Free hotel spa access", text(detail.getWindow().getDecorView(), R.id.title));
		assertEquals("100% Discount by Qurum Wellness", text(detail.getWindow().getDecorView(), R.id.offer_title2));
	}

	@Test
	public void starChangesTheFavouriteAndTheDatabaseKeepsIt() {
		Deals deals = openDeals(login());
		DealsDetails detail = openDetail(list(deals, R.id.listView), ids(list(deals, R.id.listView)).indexOf("1"));
		assertEquals(R.drawable.club_offers_details_star_unfav, star(detail));
		detail.findViewById(R.id.icon_fav).performClick();
		waitForToast("Favourite Added");
		assertEquals(R.drawable.club_offers_details_star, star(detail));

		// Offline the list and the detail come from the database alone.
		detail.finish();
		online(false);
		deals = openDeals(deals);
		detail = openDetail(list(deals, R.id.listView), ids(list(deals, R.id.listView)).indexOf("1"));
		// Offline, the star still shows the favourite that was stored while online.
		assertEquals(R.drawable.club_offers_details_star, star(detail));
		detail.findViewById(R.id.icon_fav).performClick();
		// Changing a favourite offline is refused with a toast.
		waitForToast("Please come online to change Favourite");

		online(true);
		// Back online, the same screen can remove the favourite.
		detail.findViewById(R.id.icon_fav).performClick();
		waitForToast("Favourite removed");
		assertEquals(R.drawable.club_offers_details_star_unfav, star(detail));
	}

	@Test
	public void callDialsTheFirstNumberOfTheFirstArea() {
		Deals deals = openDeals(login());
		ListView list = list(deals, R.id.listView);
		int position = ids(list).indexOf("1");
		// The service has no area with two numbers or none; the stored deal's first area gets them here.
		DealsDetailsDAO deal = (DealsDetailsDAO) list.getItemAtPosition(position);
		// The phone holds two numbers joined by /, and only the part before the slash must be
		// dialled.
		deal.getDealsAreas().get(0).setPhone("+97143000001/+97143000009");
		DealsDetails detail = openDetail(list, position);
		detail.findViewById(R.id.icon_call).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+97143000001", call.getDataString());

		detail.finish();
		// With an empty phone the call button shows a toast and starts nothing.
		deal.getDealsAreas().get(0).setPhone("");
		detail = openDetail(list, position);
		detail.findViewById(R.id.icon_call).performClick();
		assertEquals("No Contact available for this Deal", toast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void offlineTheAppShowsTheStoredDeals() {
		List<String> shown = ids(list(openDeals(login()), R.id.listView));
		int next = DataFactory.getDEALS_START_COUNT(app());
		// A restart: the app's memory is gone, the database and preferences stay.
		DataFactory.getDeals().clear();
		// Clearing the member and the deal list leaves only the database and preferences for the
		// offline start.
		DataFactory.setLoginUser(null);
		online(false);
		Deals deals = openDeals(startApp(News.class));
		assertEquals(shown, ids(list(deals, R.id.listView)));
		assertEquals(next, DataFactory.getDEALS_START_COUNT(app())); // no page came, so none is skipped later

		// The network drops between the menu search and the results screen: nothing is found.
		online(true);
		touchMenuButton(deals);
		((EditText) deals.findViewById(R.id.search_text_menu)).setText("spa");
		deals.findViewById(R.id.btn_search_menu).performClick();
		online(false);
		// The menu search opens a new Deals screen for its results.
		Deals found = next(Deals.class);
		waitForLoad();
		assertEquals("No Result Found", toast());
		assertEquals(0, list(found, R.id.search_listView).getCount());
	}

	@Test
	public void dealDetailsHandlerKeepsTheDescriptionAndWholeTexts() throws Exception {
		parse(new DealDetailsHandler(), "<Deals><DealID>12</DealID><DealName>Spa &amp; Pool</DealName><Description>Show your card &amp; save.</Description></Deals>");
		assertEquals("Spa & Pool", DealDetailsHandler.getObject().getDealName());
		// The description keeps the & from its &amp; entity as part of one whole text.
		assertEquals("Show your card & save.", DealDetailsHandler.getObject().getDescription());
	}
}
