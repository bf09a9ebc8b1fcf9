/*
 * Robolectric tests that drive the Clubs list, the club detail screen and the deal screens opened
 * from it through menu taps, finger drags and clicks, then check views, started intents, toasts
 * and what EPCDataSource stored. Every path starts from a login and reaches Clubs through
 * side-menu row 4, so the clubs News stored are listed before any page arrives. The static helpers
 * share no state of their own. The tests read the app's static DataFactory, AppPreferences and
 * handler objects. Calling online() between steps models the network coming and going mid-action.
 */
package com.fenvora.pilotclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.handlers.ClubsDetailsHandler;
import com.fenvora.pilotclub.handlers.ClubsHandler;
import com.fenvora.pilotclub.parsers.AWClubsDetailParser;
import com.fenvora.pilotclub.parsers.ClubsDetailParser;
import com.fenvora.pilotclub.parsers.DealsDetailParser;
import com.google.android.gms.maps.model.Marker;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ClubsTest extends AppHarness {

	/** Opens a side-menu row of the screen shown and returns the screen it starts. */
	static <T extends Activity> T menu(Activity screen, int row, Class<T> next) {
		// The menu is opened first, as a user would, so the menu list exists when its row is
		// clicked.
		touchMenuButton(screen);
		ListView menu = screen.findViewById(R.id.menuListinclude);
		// A fresh row view is built with getView and clicked with position and id both set to row,
		// which is what the menu's item listener receives.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
		return next(next);
	}

	/** Logs in (News stores its clubs 12, 2 and 1), then opens Clubs, online or not. */
	static Clubs openClubs(boolean online) {
		News news = login();
		// Clubs lists the clubs News stored, so News must have loaded before the menu is used.
		// Otherwise the offline test could see fewer than its three rows.
		waitUntil("news", () -> DataFactory.getNews().size() > 0);
		// The network state changes only after News has loaded, so News always loads online and
		// only Clubs sees the chosen state.
		online(online);
		return menu(news, 4, Clubs.class);
	}

	/** Clubs as they first show online: News' three clubs and the first page (1-10) add up to 11. */
	static Clubs firstPage() {
		Clubs clubs = openClubs(true);
		// Stored clubs 1 and 2 are also in page 1-10, so only club 12 adds a row: 10 + 1 = 11.
		waitUntil("first page", () -> rows(clubs) == 11);
		return clubs;
	}

	static ListView list(Clubs clubs) {
		return clubs.findViewById(R.id.listView);
	}

	static int rows(Clubs clubs) {
		// getCount includes the footer view, so an empty list still reports 1 and rows gives 0.
		return list(clubs).getAdapter().getCount() - 1; // less the load-more footer
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static int bg(View v) {
		// getCreatedFromResId returns the drawable resource a background was inflated from, so
		// backgrounds are compared by their R.drawable id.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Taps the row of the named club and returns the detail screen it opens. */
	static ClubsDetails openClub(Clubs clubs, String name) {
		ListView list = list(clubs);
		// Rows are built with getView rather than read from the screen, so a club below the
		// visible part is still found. Only the first row with that title is opened.
		for (int i = 0; i < rows(clubs); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.title).equals(name)) {
				list.performItemClick(row, i, i);
				return next(ClubsDetails.class);
			}
		}
		throw new AssertionError(name + " not listed");
	}

	static void drag(View v, float fromY, float toY) {
		// All events share down time t, and each move is 10 ms later. From 100 to 300 this gives
		// ten steps of 20 px and an up event at t + 120.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
		// Idling lets the list's scroll and fling callbacks run, including any page load they
		// start.
		idleFor(100);
	}

	/** A finger on the carousel, through the window: a drag from x to toX, or a tap where they are equal. */
	static void touchCarousel(Activity screen, int x, int toX) {
		// Events go to the decor view, so they reach the carousel by hit-testing as a real finger
		// would. For that reason x is offset by the carousel's place in the window.
		View carousel = screen.findViewById(R.id.crousel_image), window = screen.getWindow().getDecorView();
		int[] at = new int[2];
		carousel.getLocationInWindow(at);
		// Touches run along the carousel's vertical middle.
		float y = at[1] + carousel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, y, 0));
		// With x equal to toX no move is sent, so the gesture is a plain down and up. A drag from
		// 200 to 80 steps 12 px to the left each time.
		for (int i = 1; i <= 10 && x != toX; i++) {
			// The step is integer arithmetic. For example (80 - 200) * 3 / 10 gives -36, so the
			// third move is at x + -36.
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, at[0] + x + (toX - x) * i / 10, y, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, at[0] + toX, y, 0));
		idleFor(400); // a tap counts once the double-tap time has passed
	}

	/** Starts the screen the app opens as a user has it while its load still runs: the load's dialog backed out of. */
	static <T extends Activity> T whileLoading(Class<T> screen) {
		Intent[] started = new Intent[1];
		// The one-element array carries the intent out of the lambda, which can capture only
		// effectively final locals. Polling takes that intent off Robolectric's queue, so later
		// checks see only newer starts.
		waitUntil(screen.getSimpleName() + " to start", () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		// The screen is built by hand from the captured intent and taken through create, start and
		// resume, so it gets the extras the app set.
		T activity = Robolectric.buildActivity(screen, started[0]).create().start().resume().get();
		// Cancelling the newest dialog stands in for backing out of the load's progress dialog,
		// leaving the screen open while its data is still coming.
		ShadowDialog.getLatestDialog().cancel();
		return activity;
	}

	/** Scrolls back a little, then down to the end of the list, as a user does to see more. */
	static void scrollToEnd(ListView list) {
		// The first drag pulls the list toward its top. Each of the five 400 to 0 drags then
		// pushes it down by up to 400 px.
		drag(list, 100, 300);
		for (int i = 0; i < 5; i++) {
			drag(list, 400, 0);
		}
	}

	static EPCDataSource db() {
		// Each call opens a new connection, which the caller must close.
		EPCDataSource db = new EPCDataSource(app());
		db.open();
		return db;
	}

	@Test
	public void clubsShowTheFirstPageAndStoreIt() {
		Clubs clubs = firstPage();
		ListView list = list(clubs);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Garhoud Aviators Club", text(row, R.id.title));
		assertEquals("4.95 KM", text(row, R.id.description));
		assertEquals(R.drawable.club_offers_cellred, bg(row.findViewById(R.id.cell_bg))); // Gym & Classes
		// The logo arrives after the row is built, so the test polls until a bitmap is set.
		waitUntil("logo", () -> ((ImageView) row.findViewById(R.id.icon_image)).getDrawable() instanceof BitmapDrawable);
		// 15 is the total that the paging test reaches when it scrolls to the end.
		assertEquals(15, AppPreferences.getInt("max_clubs", app()));
		EPCDataSource db = db();
		// The database holds the same 11 clubs the list shows: News' three and page 1-10.
		assertEquals(11, db.getNewClubsfromDB().size());
		assertEquals("Deira Pool & Gym", db.getClubDetailsfromDB(4).getClubName());
		assertEquals("", db.getClubDetailsfromDB(7).getEmail()); // the club has no email
		db.close();
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilTheTotal() {
		Clubs clubs = firstPage();
		ListView list = list(clubs);
		// The fresh window 0/0 brought 1-10; the next ones are 1-10 (an overlap) and 11-20.
		for (int next : new int[] { 11, 21 }) {
			scrollToEnd(list);
			// Each scroll must push the start count past the value before the next scroll begins,
			// so the windows load in order. Page 11-20 adds clubs 11, 13, 14 and 15 to the 11
			// rows, giving 15.
			waitUntil("window at " + next, () -> DataFactory.getCLUBS_START_COUNT(app()) >= next);
		}
		waitUntil("all 15 clubs", () -> rows(clubs) == 15);
		scrollToEnd(list);
		// The wait gives any request the last scroll might start time to move the count before it
		// is read.
		idleFor(1000);
		assertEquals(21, DataFactory.getCLUBS_START_COUNT(app())); // past max_clubs: no more requests
	}

	static String pin(Marker m) {
		// Title, snippet and position go into one string so that one assertEquals checks them all.
		// A missing snippet prints as null.
		return m.getTitle() + " " + m.getSnippet() + " " + m.position.latitude + "," + m.position.longitude;
	}

	@Test
	public void clubDetailShowsTheClubItsMapImagesAndDeals() {
		Clubs clubs = firstPage();
		ClubsDetails club = openClub(clubs, "Creekside Beach Club");
		assertEquals("Creekside Beach Club", text(club, R.id.title));
		assertEquals("Jumeirah", text(club, R.id.offer_title2));
		assertEquals("Distance : 6.01 KM", text(club, R.id.distance));
		// The > and < around the text show the description is placed inside an element of the
		// page.
		assertTrue(MoreScreensTest.page(club, R.id.description).contains(">Private beach, pool and sea-view dining.<"));
		List<Marker> pins = club.gMap.markers;
		assertEquals(2, pins.size());
		assertEquals("Creekside Beach Club Jumeirah 25.215,55.255", pin(pins.get(0)));
		// The second pin is the device's location and has no snippet.
		assertEquals("Current Location null 25.2532,55.2973", pin(pins.get(1)));
		assertEquals(25.215, club.gMap.cameraTarget.latitude, 1e-9);
		assertEquals(R.drawable.club_offers_details_star_unfav, bg(club.findViewById(R.id.icon_fav)));
		// This button opens the club's own deal list.
		club.findViewById(R.id.button_settings).performClick();
		ListView deals = club.findViewById(R.id.cluboffer_detailpage_listview);
		assertEquals(View.VISIBLE, deals.getVisibility());
		assertEquals(2, deals.getAdapter().getCount());
		View deal = deals.getAdapter().getView(1, null, deals);
		assertEquals("Free manicure 100", text(deal, R.id.title) + " " + text(deal, R.id.description));
		assertEquals("20% off dinner", text(deals.getAdapter().getView(0, null, deals), R.id.title));
		assertEquals(View.VISIBLE, club.findViewById(R.id.right).getVisibility()); // two images
		touchCarousel(club, 200, 80); // a drag to the left shows the next image, once, and opens nothing
		// The tag holds the URL of the image shown. Image 1-2 is the second of the club's two
		// images.
		assertEquals(URLManager.baseURL + "img/clubs/1-2.png", club.findViewById(R.id.crousel_image).getTag());
		// A null here shows the drag opened no screen.
		assertNull(shadowOf(club).getNextStartedActivity());
		touchCarousel(club, 150, 150); // a tap opens it full
		Intent full = shadowOf(club).getNextStartedActivity();
		assertEquals(FullImageView.class.getName(), full.getComponent().getClassName());
		assertEquals(URLManager.baseURL + "img/clubs/1-2.png", full.getStringExtra("ImageUri"));
		// from is 1 for a club image, while DealsTest expects 2 for a deal image.
		assertEquals(1, full.getIntExtra("from", 0));

		// The detail is left before the next club is opened from the same Clubs list.
		club.findViewById(R.id.left_menu).performClick();
		ClubsDetails other = openClub(clubs, "Garhoud Aviators Club"); // offers deal 1 as well, stored by News first
		other.findViewById(R.id.button_settings).performClick();
		ListView otherDeals = other.findViewById(R.id.cluboffer_detailpage_listview);
		assertEquals(3, otherDeals.getAdapter().getCount());
		assertEquals("20% off dinner", text(otherDeals.getAdapter().getView(0, null, otherDeals), R.id.title));
		other.findViewById(R.id.left_menu).performClick();
		ClubsDetails none = openClub(clubs, "Sharjah Corniche Club");
		// A club with no deals shows this text and hides the deals button.
		assertEquals(club.getString(R.string.no_more_deals_available_here), text(none, R.id.more_deal_title_text));
		assertEquals(View.GONE, none.findViewById(R.id.button_settings).getVisibility());
	}

	@Test
	public void aClubsDealOpensThatDealAlsoAfterADealSearch() {
		News news = login();
		waitUntil("news", () -> DataFactory.getNews().size() > 0);
		Deals deals = menu(news, 3, Deals.class);
		((EditText) deals.findViewById(R.id.searchtext)).setText("spa");
		deals.findViewById(R.id.btn_search).performClick();
		// The search fills DataFactory's search list with two deals. A club's deal must still open
		// the deal that was tapped, not a search result.
		waitUntil("search results", () -> DataFactory.getSearch_deals().size() == 2);
		Clubs clubs = menu(deals, 4, Clubs.class);
		waitUntil("first page", () -> rows(clubs) == 11);
		ClubsDetails club = openClub(clubs, "Creekside Beach Club");
		club.findViewById(R.id.button_settings).performClick();
		// Idling lets the deal list lay out, so getChildAt returns rows.
		idleFor(100);
		((ListView) club.findViewById(R.id.cluboffer_detailpage_listview)).getChildAt(1).performClick();
		DealsDetails deal = whileLoading(DealsDetails.class);
		deal.findViewById(R.id.icon_fav).performClick(); // the star and the arrows wait for the deal
		deal.findViewById(R.id.right).performClick();
		// The wait also ends if the screen closes itself, so a failed load fails the assertions
		// below instead of the wait.
		waitUntil("deal", () -> text(deal, R.id.title).length() > 0 || deal.isFinishing());
		assertEquals("Free manicure", text(deal, R.id.title));
		assertEquals("100% Discount by Nail Studio Nine", text(deal, R.id.offer_title2));
		EPCDataSource db = db();
		assertEquals("Nail Studio Nine", db.getDealDetailsfromID(8).getDealProvider()); // fetched by id and stored
		db.close();
		((ListView) club.findViewById(R.id.cluboffer_detailpage_listview)).getChildAt(0).performClick();
		// next is used here because this load's dialog is left showing.
		DealsDetails twoAreas = next(DealsDetails.class);
		waitUntil("deal", () -> text(twoAreas, R.id.title).length() > 0 || twoAreas.isFinishing());
		db = db();
		assertEquals("25.2532", db.getDealDetailsfromID(1).getLatitude()); // the first of its two areas
		db.close();
	}

	/** Documents no job brings: the club detail parsers have no caller, and each area the service sends has all seven fields. */
	@Test
	public void detailParsersReadAnEmptyFieldAndAnAreaWithoutEmail() {
		// One CDetails element holds an AreaName and an empty Email, and both parsers read the
		// same text.
		String doc = "<Clubs><CDetails><AreaName>Jumeirah</AreaName><Email/></CDetails></Clubs>";
		for (ClubsDetailsDAO c : new ClubsDetailsDAO[] { new ClubsDetailParser().parse(xml(doc)), new AWClubsDetailParser().parse(xml(doc)) }) {
			// Joining with a bar shows that the empty Email reads as an empty string, not as null.
			assertEquals("Jumeirah|", c.getAreaName() + "|" + c.getEmail());
		}
		DealsDetailsDAO deal = new DealsDetailParser().parse(xml("<Deals><Areas><AreaDet><AreaName>Jumeirah</AreaName><Phone>+97143600001</Phone></AreaDet></Areas></Deals>"));
		// getAreas gives seven slots per area. The two fields sent sit at index 0 and 4, and the
		// other five stay null.
		assertEquals(Arrays.asList("Jumeirah", null, null, null, "+97143600001", null, null), deal.getAreas());
	}

	static String storedFavourite(int clubId) {
		EPCDataSource db = db();
		// The favourite is stored as text: "1" when set, "0" when cleared.
		String fav = db.getClubDetailsfromDB(clubId).getFavourite();
		db.close();
		return fav;
	}

	@Test
	public void starAddsAndRemovesTheFavouriteAndCallDials() {
		ClubsDetails club = openClub(firstPage(), "Palm Fairways Golf Club");
		View star = club.findViewById(R.id.icon_fav);
		star.performClick();
		waitForToast("Favourite Added");
		assertEquals(R.drawable.club_offers_details_star, bg(star));
		// Palm Fairways Golf Club is the club with id 2.
		assertEquals("1", storedFavourite(2));
		star.performClick();
		waitForToast("Favourite removed");
		assertEquals(R.drawable.club_offers_details_star_unfav, bg(star));
		assertEquals("0", storedFavourite(2));
		club.findViewById(R.id.icon_call).performClick();
		Intent call = shadowOf(club).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call uses the club's phone as a tel: URI with ACTION_CALL.
		assertEquals("tel:+97144000002", call.getDataString());
	}

	@Test
	public void offlineClubsShowTheStoredClubs() {
		Clubs clubs = openClubs(false);
		// Offline, only the three clubs News stored are listed.
		waitUntil("the clubs News stored", () -> rows(clubs) == 3);
		assertEquals(0, DataFactory.getCLUBS_START_COUNT(app())); // no page came, so the window stays
		ClubsDetails club = openClub(clubs, "Garhoud Aviators Club");
		assertEquals("Garhoud", text(club, R.id.offer_title2));
		club.findViewById(R.id.icon_fav).performClick();
		waitForToast("Please come online to change Favourite");

		// The network drops between the tap on search and the request: nothing is found.
		online(true);
		CountDownLatch tapped = new CountDownLatch(1);
		// AsyncTask.SERIAL_EXECUTOR runs one task at a time. Blocking it on the latch keeps the
		// search task the click queues from running until the network is off.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				tapped.await();
			} catch (InterruptedException e) {
			}
		});
		((EditText) clubs.findViewById(R.id.search_text_clubs)).setText("Creek");
		clubs.findViewById(R.id.btn_search_clubs).performClick();
		online(false);
		// Releasing the latch lets the queued search run, now offline.
		tapped.countDown();
		waitForToast("No Result Found");
		assertEquals(0, ((ListView) clubs.findViewById(R.id.listView_search)).getCount());
	}

	@Test
	public void aClubWithNoStoredDetailIsToldAndCloses() {
		News news = login();
		// More than two news items are needed because detail(news, 2) opens the third.
		waitUntil("news", () -> DataFactory.getNews().size() > 2);
		NewsDetail withClub = NewsMenuTest.detail(news, 2);
		EPCDataSource db = new EPCDataSource(app());
		db.open();
		db.upgrade(); // the stored data is gone, as after a country change
		db.close();
		// This news item has a club, so its button opens ClubsDetails.
		withClub.findViewById(R.id.dealsBtn).performClick();
		ClubsDetails club = whileLoading(ClubsDetails.class);
		club.findViewById(R.id.icon_fav).performClick(); // the star and the call wait for the club
		club.findViewById(R.id.icon_call).performClick();
		waitForToast(app().getString(R.string.no_detail_found));
		// Having no stored detail, the screen tells the user and then finishes itself.
		assertTrue(club.isFinishing());
	}

	/** The clubs handlers keep a text with an entity whole, an empty field empty and each club apart. */
	@Test
	public void clubHandlersKeepWholeTextsAndEmptyFields() throws Exception {
		parse(new ClubsHandler(), "<Clubs><CDetails><ClubID>4</ClubID><ClubName>Pool &amp; Gym</ClubName></CDetails></Clubs>");
		// The &amp; entity must come back as one & inside one name, not as split text.
		assertEquals("Pool & Gym", ClubsHandler.getObject().get(0).getClubName());
		parse(new ClubsDetailsHandler(), "<Clubs><ClubName>Pool &amp; Gym</ClubName><WebsiteURL>http://gym.example</WebsiteURL><Email/></Clubs>");
		ClubsDetailsDAO first = ClubsDetailsHandler.getObject();
		// The trailing space is the empty Email read as "".
		assertEquals("Pool & Gym ", first.getClubName() + " " + first.getEmail());
		parse(new ClubsDetailsHandler(), "<Clubs><ClubName>Marina Club</ClubName></Clubs>");
		// A second parse makes a new object, so the first keeps its name. A field missing from the
		// second document reads "".
		assertEquals("Pool & Gym", first.getClubName());
		assertEquals("", ClubsDetailsHandler.getObject().getWebsiteURL());
	}
}
