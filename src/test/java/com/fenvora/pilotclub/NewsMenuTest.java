/*
 * Covers the news list and detail screens and the sliding side menu that the main screens share.
 * The tests check paging, the offline fallback to stored news, links from news items to deals and
 * clubs, panel drags, the menu rows, sign-out, search, back handling and logging in again once the
 * member is lost. Shared helpers send real touch sequences through the window (drag), read texts
 * by view id, and compare image views with the bitmap the image loader holds for a URL. Several
 * checks read statics such as News.x_news, MainActivity.isExpanded and DataFactory's lists, so the
 * order in which screens open matters.
 */
package com.fenvora.pilotclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;
import com.fenvora.pilotclub.handlers.NewsHandler;
import com.fenvora.pilotclub.parsers.NewsParser;
import com.fenvora.pilotclub.slidermenu.ViewUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsMenuTest extends AppHarness {

	static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		// The lookup searches the activity's content frame rather than the whole window.
		return text(screen.findViewById(android.R.id.content), id);
	}

	static boolean shows(View view, String image) {
		ImageView v = (ImageView) view;
		// True only when the view shows the same bitmap object the loader holds for that URL, so a
		// placeholder or another image fails.
		return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap()
				== ImageLoaderManager.getImageLoaderObj(app()).getBitmap(URLManager.baseURL + "img/" + image);
	}

	/** Logs in with UAE chosen in the settings and waits for the first page (10 rows and the footer). */
	static News uaeNews() {
		// The country is stored before login so that the news fetched afterwards is the UAE list.
		DataFactory.setSELECTED_COUNTRY(app(), "UAE");
		News news = login();
		// 11 counts the 10 news rows plus the load-more footer.
		waitUntil("first page", () -> list(news, R.id.listView).getCount() == 11);
		return news;
	}

	/** A finger drawn across the screen from (x1,y1) to (x2,y2), through the window as a user touches. */
	static void drag(Activity screen, float x1, float y1, float x2, float y2) {
		// All events share one down time and come 10 ms apart, with ten moves of a tenth of the
		// distance each: from y=400 to y=100 each step moves 30 px.
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	static int panelMargin(Activity screen) {
		// Waiting half a second lets the panel's slide settle before its margin is read.
		idleFor(500);
		// The panel's left margin is its offset: 0 when closed, positive when open.
		return ((FrameLayout.LayoutParams) screen.findViewById(R.id.slidingPanel).getLayoutParams()).leftMargin;
	}

	/** Opens the side menu and taps row `position`, as a user picks a menu entry. */
	static void tapRow(Activity screen, int position) {
		touchMenuButton(screen);
		ListView rows = list(screen, R.id.menuListinclude);
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
	}

	@Test
	public void newsListShowsTheCountrysNewsAndOfflineTheStoredNews() {
		News news = uaeNews();
		View row = list(news, R.id.listView).getChildAt(0);
		assertEquals("Summer roster published", text(row, R.id.NewsTitle));
		assertEquals("The summer duty roster is out.", text(row, R.id.NewsDes));
		assertEquals("2014-06-14", text(row, R.id.NewsDate));
		waitUntil("cover", () -> shows(row.findViewById(R.id.imageView2), "news/14.png"));
		// News.x_news is static and holds the items in list order; index 9 is the last item of the
		// first page.
		assertEquals("New dining offer", News.x_news.get(9).getNewsTitle());

		online(false);
		// Emptying the in-memory news makes the restarted screen read from the database.
		DataFactory.setNews(new ArrayList<>());
		News offline = startApp(News.class);
		waitUntil("stored news", () -> list(offline, R.id.listView).getCount() == 11);
		assertEquals("Summer roster published", News.x_news.get(0).getNewsTitle());
	}

	@Test
	public void newsStoresEachDealWithItsOwnFirstAreaAndAClubItemWithoutADeal() {
		uaeNews();
		EPCDataSource db = new EPCDataSource(app());
		db.open();
		assertEquals("25.2480", db.getDealDetailsfromID(14).getLatitude()); // Garhoud, the first of its two areas
		assertEquals("25.2700", db.getDealDetailsfromID(2).getLatitude()); // Deira, its only area
		db.close();
		// The Garhoud club's item: the DealIDs of the deals the club lists are not the item's.
		assertEquals("12", News.x_news.get(2).getClub_id());
		assertEquals("", News.x_news.get(2).getDeal_id());
		// An empty element reads as empty; a cut-off document gives no result, not the last complete one.
		assertEquals("", new NewsParser().parse(xml("<News><NDetails><NewsId>2</NewsId><NewsTitle/></NDetails></News>")).getNews().get(0).getNewsTitle());
		assertNull(new NewsParser().parse(xml("<News><NDetails><NewsId>2</NewsId>")));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		News news = uaeNews();
		View progress = news.findViewById(R.id.load_more_progressBar);
		// Up to five drags, since one may not reach the end; the loop stops as soon as the
		// footer's progress bar shows.
		for (int i = 0; i < 5 && progress.getVisibility() != View.VISIBLE; i++) {
			drag(news, 160, 400, 160, 100);
		}
		assertEquals(View.VISIBLE, progress.getVisibility());
		// 13 is 12 items, the first 10 plus 2 more, and the footer.
		waitUntil("next page", () -> list(news, R.id.listView).getCount() == 13);
		assertEquals("AGM announced", News.x_news.get(11).getNewsTitle());
		assertEquals(View.GONE, progress.getVisibility());
	}

	static NewsDetail detail(News news, int position) {
		ListView rows = list(news, R.id.listView);
		// getChildAt indexes visible children, so this works only for rows that are on screen.
		rows.performItemClick(rows.getChildAt(position), position, position);
		return next(NewsDetail.class);
	}

	@Test
	public void newsDetailShowsTheItemAndOpensItsDealOrClub() {
		News news = uaeNews();
		NewsDetail plain = detail(news, 0);
		assertEquals("Summer roster published", text(plain, R.id.NewsTitle));
		assertEquals("The summer roster is on the crew portal.", text(plain, R.id.NewsDes).trim());
		assertEquals("2014-06-14", text(plain, R.id.NewsDate));
		waitUntil("cover", () -> shows(plain.findViewById(R.id.new_detailCover), "news/14.png"));
		// The first item has neither a deal nor a club, so its link button is hidden.
		assertEquals(View.GONE, plain.findViewById(R.id.dealsBtn).getVisibility());
		plain.findViewById(R.id.left_menu).performClick();
		assertTrue(plain.isFinishing());

		NewsDetail withDeal = detail(news, 1);
		assertEquals("View Deal", text(withDeal, R.id.dealsBtn));
		withDeal.findViewById(R.id.dealsBtn).performClick();
		DealsDetails deal = next(DealsDetails.class);
		waitUntil("deal", () -> "Airport lounge discount".equals(text(deal, R.id.title)));

		NewsDetail withClub = detail(news, 2);
		assertEquals("View Club", text(withClub, R.id.dealsBtn));
		withClub.findViewById(R.id.dealsBtn).performClick();
		ClubsDetails club = next(ClubsDetails.class);
		waitUntil("club", () -> "Garhoud Aviators Club".equals(text(club, R.id.title)));
	}

	@Test
	public void menuButtonMovesThePanelShowsTheMemberAndIconsAndThePhotoOpensFullView() {
		News news = login();
		touchMenuButton(news);
		// The menu button toggles this static flag together with the panel's margin.
		assertTrue(MainActivity.isExpanded);
		assertTrue(panelMargin(news) > 0);
		assertEquals("Sam Carter", text(news, R.id.textView1));
		ListView rows = list(news, R.id.menuListinclude);
		rows.scrollListBy(60); // the browse bar's cell is reused for a lower entry
		idleFor(100);
		// Every row with a name must show its icon, which catches a reused cell that kept the
		// hidden icon; rows with an empty name are skipped.
		for (int i = 0; i < rows.getChildCount(); i++)
			if (!text(rows.getChildAt(i), R.id.menuName).isEmpty())
				assertEquals(text(rows.getChildAt(i), R.id.menuName), View.VISIBLE, rows.getChildAt(i).findViewById(R.id.icon_side).getVisibility());
		waitUntil("photo", () -> shows(news.findViewById(R.id.user_avatar_image), "members/101.png"));
		touchMenuButton(news);
		assertFalse(MainActivity.isExpanded);
		assertEquals(0, panelMargin(news));
		drag(news, 100, 20, 250, 20); // a swipe on the top bar opens the menu, and one on the bar's edge closes it
		assertTrue(panelMargin(news) > 0);
		// The start point is the open panel's offset plus the menu button's width plus 2 px, just
		// right of the button on the shifted bar.
		int edge = panelMargin(news) + news.findViewById(R.id.left_menu).getWidth() + 2;
		drag(news, edge, 20, edge - 150, 20);
		assertEquals(0, panelMargin(news));

		touchMenuButton(news);
		news.findViewById(R.id.user_avatar_image).performClick();
		FullImageView full = next(FullImageView.class);
		// The avatar passes "from" 3 and the photo's full URL to the full view.
		assertEquals(3, full.getIntent().getIntExtra("from", 0));
		assertEquals(URLManager.baseURL + "img/members/101.png", full.getIntent().getStringExtra("ImageUri"));
		TouchImageView photo = (TouchImageView) ((ViewGroup) full.findViewById(R.id.imageResize)).getChildAt(0);
		assertTrue(shows(photo, "members/101.png"));
	}

	@Test
	public void menuRowsOpenTheirScreensAndSignOutLogsOut() {
		Activity screen = login();
		// The index is the menu row; null marks the rows not opened here, 0 and 7.
		Class<?>[] screens = { null, News.class, FavouriteActivity.class, Deals.class, Clubs.class, NearMe.class,
				OutStationAssets.class, null, Setting.class, AboutUs.class };
		for (int row = 0; row < screens.length; row++) {
			if (screens[row] == null)
				continue;
			tapRow(screen, row);
			// Each row finishes the current screen and starts the next, so the loop carries on
			// from the new one.
			assertTrue(screen.isFinishing());
			screen = next(screens[row].asSubclass(Activity.class));
		}
		online(false);
		tapRow(screen, 5);
		assertEquals("Please come online.", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());
		online(true);
		// Toggles the menu shut, since tapRow left it open when no screen started.
		touchMenuButton(screen);

		for (int label = 0; label < 2; label++) { // Sign out by its row, then by its label
			touchMenuButton(screen);
			ListView rows = list(screen, R.id.menuListinclude);
			// Row 10 is Sign out in the side menu.
			View signOut = rows.getAdapter().getView(10, null, rows);
			if (label == 0)
				rows.performItemClick(signOut, 10, 10);
			else
				signOut.findViewById(R.id.menuName).performClick();
			// Sign-out clears the stored logged-in flag before Login appears.
			assertFalse(AppPreferences.getBoolean("logged-in", app()));
			Login login = next(Login.class);
			((EditText) login.findViewById(R.id.editText1)).setText(EMAIL);
			((EditText) login.findViewById(R.id.editText2)).setText(PASSWORD);
			login.findViewById(R.id.button1).performClick();
			screen = next(News.class);
		}
		touchMenuButton(screen);
		assertEquals("Sam Carter", text(screen, R.id.textView1));
	}

	@Test
	public void signOutFromAViewUtilsMenuLandsOnLoginAfterARestart() {
		for (int label = 0; label < 2; label++) { // by its row, then by its label
			News news = login();
			ListView rows = new ListView(news);
			// In a menu built by ViewUtils.initListView, Sign out is row 9 rather than 10.
			ViewUtils.initListView(news, rows, "", 10, R.layout.sidemenu_cell, "", null, null);
			View signOut = rows.getAdapter().getView(9, null, rows);
			if (label == 0)
				rows.performItemClick(signOut, 9, 9);
			else
				signOut.findViewById(R.id.menuName).performClick();
			next(Login.class);
			startApp(Login.class);
		}
	}

	@Test
	public void menuSearchOpensDealsWithTheMatchingDeals() {
		News news = login();
		touchMenuButton(news);
		news.findViewById(R.id.btn_search_menu).performClick();
		assertEquals("Type Deal Name to search", toast());
		((EditText) news.findViewById(R.id.search_text_menu)).setText("spa");
		news.findViewById(R.id.btn_search_menu).performClick();
		Deals deals = next(Deals.class);
		ListView found = list(deals, R.id.search_listView);
		// Search results fill search_listView, not the main list; two deals match "spa".
		waitUntil("matching deals", () -> found.getCount() == 2);
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals("2", DataFactory.getSearch_deals().get(0).getDealId());
		assertEquals("16", DataFactory.getSearch_deals().get(1).getDealId());
	}

	@Test
	public void backAsksToExitWithTheMenuClosedAndClosesAnOpenMenu() {
		News news = login();
		news.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(news.getString(R.string.exit_app_text), shadowOf(ask).getTitle().toString());
		assertEquals("Yes", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idleFor(0) runs the pending dismissal before the dialog is checked.
		idleFor(0);
		assertFalse(ask.isShowing());

		touchMenuButton(news);
		// With the menu open, back only closes it, so no new dialog may appear.
		int dialogs = ShadowDialog.getShownDialogs().size();
		news.onBackPressed();
		assertFalse(MainActivity.isExpanded);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void sessionReLoginRunsOnlyWithoutAMember() {
		String expired = "Your session expired on while application is running on background. Please wait for a while.";
		News news = login();
		assertFalse(ShadowToast.showedToast(expired));
		// Clearing the member stands for one lost while in the background; the next screen shows
		// the expired-session toast and passes through News to sign in again.
		DataFactory.setLoginUser(null);
		tapRow(news, 9);
		next(AboutUs.class);
		assertTrue(ShadowToast.showedToast(expired));
		next(News.class);
		// The member restored by the new login carries the account's first name again.
		assertEquals("Sam", DataFactory.getLoginUser().getFname());
	}

	@Test
	public void newsHandlerKeepsWholeTextsAndEmptyFields() throws Exception {
		parse(new NewsHandler(), "<News><NDetails><NewsSummary>Fly-in &amp; barbecue</NewsSummary><Location/></NDetails></News>");
		// The &amp; must stay inside one whole summary, and the empty Location gives an empty
		// string, hence the trailing space.
		assertEquals("Fly-in & barbecue ", NewsHandler.getObject().get(0).getNewsSummary() + " " + NewsHandler.getObject().get(0).getLocation());
	}
}
