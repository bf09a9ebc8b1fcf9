/*
 * Drives the favourites, outstation-assets, location-settings, about and full-image screens end to
 * end, and also checks the favourites parsers and the assets handler on their own. Screens are
 * reached through menu(), which opens the side menu, taps a row and returns the activity that tap
 * started. List screens are read with titles() and entered with tap(), which first waits for the
 * row to appear. Favourites added with star() persist between steps, so a later visit to the
 * favourites screen sees them. When a detail closes, that screen has to be resumed by hand before
 * its list drops the removed item.
 */
package com.fenvora.pilotclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.dao.OAssetsDAO;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.handlers.OAssetsHandler;
import com.fenvora.pilotclub.parsers.AWFavouriteParser;
import com.fenvora.pilotclub.parsers.FavouriteParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class MoreScreensTest extends AppHarness {

	/**
	 * The assets page carries this link markup only while assets data is stored: the online test
	 * expects it, and the offline test after a country change expects it gone.
	 */
	static final String PORTAL = "<a href='http://www.members-portal.example/membersarea/outstation.aspx'>";
	/**
	 * Intro text the assets page shows both online and offline, so finding it proves the page was
	 * loaded at all.
	 */
	static final String ASSETS_PAGE = "Pick a destination to see its outstation assets. More on the members portal:";

	/** Opens the side menu of a screen and taps a row; returns the screen the app starts. */
	private static <T extends Activity> T menu(Activity screen, int row, Class<T> target) {
		touchMenuButton(screen);
		ListView rows = screen.findViewById(R.id.menuListinclude);
		// getView builds a fresh row view for the position so the click has a view to report; the
		// row number serves as both position and id.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		return next(target);
	}

	/** The titles of the rows a deals, clubs or favourites list shows. */
	private static List<String> titles(Activity screen) {
		ListView list = screen.findViewById(R.id.listView);
		List<String> titles = new ArrayList<>();
		// Counting stops before the footer views, which sit after the items, so only real rows are
		// read; each row is built anew through getView and its title text taken.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			titles.add(text(list.getAdapter().getView(i, null, list), R.id.title));
		return titles;
	}

	private static <T extends Activity> T tap(Activity screen, String title, Class<T> target) {
		ListView list = screen.findViewById(R.id.listView);
		// The list fills in the background, so the row is awaited first; its index is then read
		// again from the current rows so it matches the adapter at click time.
		waitUntil(title, () -> titles(screen).contains(title));
		int i = titles(screen).indexOf(title);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return next(target);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps a detail's star, waits for its toast and closes the detail. */
	private static void star(Activity detail, String toast) {
		// Clearing earlier toasts means waitForToast can only be satisfied by the toast this tap
		// raises.
		ShadowToast.reset();
		detail.findViewById(R.id.icon_fav).performClick();
		waitForToast(toast);
		// left_menu serves as the detail's back control; the assertion proves the tap finishes the
		// activity.
		detail.findViewById(R.id.left_menu).performClick();
		assertTrue(detail.isFinishing());
	}

	/** What a web view shows: loadData's text is read as a data URL, which ends at its first '#'. */
	static String page(Activity screen, int webView) {
		ShadowWebView web = shadowOf((WebView) screen.findViewById(webView));
		// Parsing the loadData text as a data URI decodes percent-escapes and drops everything
		// from the first '#' as a fragment, e.g. "a%20b#c" gives "a b"; text from
		// loadDataWithBaseURL is returned raw.
		return web.getLastLoadData() != null ? Uri.parse("data:," + web.getLastLoadData().data).getSchemeSpecificPart()
				: web.getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void favouritesListStarredDealsAndClubsAndDropThemWhenUnstarred() {
		// Side-menu row 3 opens Deals, row 4 Clubs and row 2 Favourites.
		Deals deals = menu(login(), 3, Deals.class);
		star(tap(deals, "Half-price gym pass", DealsDetails.class), "Favourite Added");
		Clubs clubs = menu(deals, 4, Clubs.class);
		star(tap(clubs, "Karama Fitness Hub", ClubsDetails.class), "Favourite Added");

		FavouriteActivity favs = menu(clubs, 2, FavouriteActivity.class);
		DealsDetails deal = tap(favs, "Half-price gym pass", DealsDetails.class);
		assertEquals("Half-price gym pass", text(deal.getWindow().getDecorView(), R.id.title));
		star(deal, "Favourite removed");
		// The detail closed: Favourites comes to the front again.
		new Instrumentation().callActivityOnResume(favs);
		waitUntil("the deal to go", () -> !titles(favs).contains("Half-price gym pass"));

		ClubsDetails club = tap(favs, "Karama Fitness Hub", ClubsDetails.class);
		assertEquals("Karama Fitness Hub", text(club.getWindow().getDecorView(), R.id.title));
		star(club, "Favourite removed");
		new Instrumentation().callActivityOnResume(favs);
		waitUntil("the club to go", () -> !titles(favs).contains("Karama Fitness Hub"));
	}

	/** No job reaches AWFavouriteParser, so it reads a tiny favourites document holding a club and a deal. */
	@Test
	public void theMixedFavouritesParserGivesTheDealItsOwnFieldsAndTheClubItsOwn() throws Exception {
		// One club with a nested deal list and one deal with one area; each field is pinned to its
		// element so that a swapped mapping fails.
		var favs = new AWFavouriteParser().parse(xml("""
				<Favoutites><Clubs><CDetails><ClubID>7</ClubID><ClubName>Beach Club</ClubName><LogoPath>c.png</LogoPath>
				<AreaName>Jumeirah</AreaName><Email>c@club.example</Email><Phone>+9714</Phone><Description>Pool</Description>
				<Latitude>25.2</Latitude><Longitude>55.2</Longitude><Favourite>1</Favourite><Distance>5.1</Distance>
				<WebsiteURL>c.web</WebsiteURL><Images><ImgUrl>c1.jpg</ImgUrl></Images><Facilities><SubCategory>Gym</SubCategory></Facilities>
				<DealsHere><DealsAvailable><DealID>12</DealID><DealName>Dinner</DealName><DiscountPercent>20%</DiscountPercent></DealsAvailable></DealsHere>
				</CDetails></Clubs><Deals><DealDetails><DealID>13</DealID><DealName>Spa day</DealName><distance>7.05</distance>
				<Description>Free pass</Description><DiscountPercent>100</DiscountPercent><LogoPath>d.png</LogoPath><WebsiteURL>d.web</WebsiteURL>
				<Favourite>1</Favourite><Images><ImgUrl>d1.jpg</ImgUrl></Images><SubCat><SubCategory>Spa</SubCategory></SubCat>
				<Areas><AreaDet><AreaName>Deira</AreaName><City>Dubai</City><Country>UAE</Country><Email>d@spa.example</Email>
				<Phone>+9715</Phone><Latitude>25.3</Latitude><Longitude>55.3</Longitude></AreaDet></Areas></DealDetails></Deals></Favoutites>
				"""));
		var club = favs.getClubs().get(0);
		var here = club.getDealsHere().get(0);
		// Comparing as a single list makes a failure print every field at once; facilities has no
		// getter and is read by reflection.
		assertEquals(List.of("7", "Beach Club", "c.png", "Jumeirah", "c@club.example", "+9714", "Pool", "25.2", "55.2", "1", "5.1", "c.web",
				List.of("c1.jpg"), List.of("Gym"), "12", "Dinner", "20%"), List.of(club.getClubId(), club.getClubName(), club.getLogoPath(),
				club.getAreaName(), club.getEmail(), club.getPhone(), club.getDescription(), club.getLatitude(), club.getLongitude(),
				club.getFavourite(), club.getDistance(), club.getWebsiteURL(), club.getImages(), field(club, "facilities"),
				here.getDealId(), here.getDealName(), here.getDiscountPercent()));
		var deal = favs.getDeals().get(0);
		// The deal's distance comes from a lower-case distance element, the club's from Distance;
		// the area's elements come back as one flat list in element order.
		assertEquals(List.of("13", "Spa day", "100", "Free pass", "d.png", "d.web", "1", "7.05", List.of("d1.jpg"), List.of("Spa"),
				List.of("Deira", "Dubai", "UAE", "d@spa.example", "+9715", "25.3", "55.3")), List.of(deal.getDealId(), deal.getDealName(),
				deal.getDiscountPercent(), deal.getDescription(), deal.getLogoPath(), deal.getWebsiteURL(), deal.getFavourite(),
				deal.getDistance(), deal.getImages(), field(deal, "subCats"), deal.getAreas()));
	}

	/** The DAOs keep facilities and subcategories without a getter. */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones, and setAccessible lifts the private-access check.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void favouritesStoreADealWithItsFirstAreaAndACutOffListGivesNoResult() {
		Deals deals = menu(login(), 3, Deals.class);
		star(tap(deals, "20% off dinner", DealsDetails.class), "Favourite Added");
		FavouriteActivity favs = menu(deals, 2, FavouriteActivity.class);
		waitUntil("the deal", () -> titles(favs).contains("20% off dinner"));
		// The stored favourite is read at the shown row's index, which relies on DataFactory's
		// list and the rows sharing one order.
		FavouriteDAO deal = DataFactory.getFavourite().get(titles(favs).indexOf("20% off dinner"));
		assertEquals("Bur Dubai", deal.getAreaName()); // the first of its two areas
		assertEquals("+97143000001", deal.getPhone());
		star(tap(favs, "20% off dinner", DealsDetails.class), "Favourite removed");

		// An area with an empty City and no Country or Email keeps its Phone in the phone slot; a cut-off list gives no result.
		FavouriteParser parser = new FavouriteParser();
		// The seven slots are AreaName, City, Country, Email, Phone, Latitude and Longitude, as in
		// the deal assertion above; the empty City element gives an empty string, while absent
		// elements stay null.
		assertEquals(Arrays.asList("Deira", "", null, null, "+97142000001", null, null), parser.parse(xml("<Favoutites><Deals>"
				+ "<DealDetails><Areas><AreaDet><AreaName>Deira</AreaName><City/><Phone>+97142000001</Phone></AreaDet></Areas>"
				+ "</DealDetails></Deals></Favoutites>")).getDeals().get(0).getAreas());
		// The document stops inside DealDetails, so the parse returns null rather than any partial
		// favourites.
		assertNull(parser.parse(xml("<Favoutites><Clubs></Clubs><Deals><DealDetails>")));
	}

	@Test
	public void aMemberWithoutFavouritesIsToldSo() {
		// A second member with no favourites signs in here instead of through login().
		Login login = startApp(Login.class);
		((EditText) login.findViewById(R.id.editText1)).setText("user.three@mail.example");
		((EditText) login.findViewById(R.id.editText2)).setText("PASSWORD_B");
		login.findViewById(R.id.button1).performClick();
		FavouriteActivity favs = menu(next(News.class), 2, FavouriteActivity.class);
		// The loading dialog closing marks the end of the fetch, after which the empty-result
		// toast must already be up.
		waitUntil("the favourites", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("No result found", toast());
		assertEquals(List.of(), titles(favs));
	}

	@Test
	public void outstationAssetsShowOneGroupPerDestinationThatExpandsToItsAssets() {
		News news = login();
		// Assets are fetched in the background after login; waiting for all three destinations
		// keeps the screen from opening before they are stored.
		waitUntil("assets", () -> DataFactory.getOasset_list().size() == 3);
		OutStationAssets screen = menu(news, 6, OutStationAssets.class);
		waitUntil("the assets", () -> !ShadowDialog.getLatestDialog().isShowing());
		String page = page(screen, R.id.o_asset_data_webveiw);
		assertTrue(page.contains("text-align:justify;") && page.contains(ASSETS_PAGE) && page.contains(PORTAL));
		ExpandableListView list = screen.findViewById(R.id.assestList);
		assertEquals(List.of("London", "Paris", "Muscat"), rows(list));
		// A click on flat position 0 expands London, which inserts its two assets right after it
		// and fills the shown text and the city name.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(List.of("London", "Riverside Hotel, 5 minutes from the airport", "Shuttle from Terminal 4, every 30 minutes",
				"Paris", "Muscat"), rows(list));
		TextView shown = screen.findViewById(R.id.o_asset_data_textview);
		assertTrue(shown.isShown() && shown.getText().toString().startsWith("Riverside Hotel"));
		assertEquals("London", text(screen.getWindow().getDecorView(), R.id.cityName));
		// After the expansion Muscat sits at flat position 4: London, its two assets, Paris, then
		// Muscat.
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		assertEquals("Muscat", text(screen.getWindow().getDecorView(), R.id.cityName));
	}

	/** What an expandable list shows: group labels and, under an expanded group, its assets. */
	private static List<String> rows(ExpandableListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView label = row.findViewById(R.id.lblListHeader);
			// Group rows carry lblListHeader; child rows lack it, so their text is read from
			// description instead.
			rows.add((label != null ? label : (TextView) row.findViewById(R.id.description)).getText().toString());
		}
		return rows;
	}

	@Test
	public void locationSettingsChangeTheCountryAndClearTheStoredData() {
		News news = login();
		// The spinner needs both countries loaded, and news must be stored so that the change has
		// tables to drop.
		waitUntil("countries and news", () -> DataFactory.getCountries().size() == 2 && DataFactory.getNews().size() > 0);
		Setting setting = menu(news, 8, Setting.class);
		Spinner spinner = setting.findViewById(R.id.spinner1);
		assertEquals(List.of("Select Location", "UAE", "Oman"),
				List.of(spinner.getItemAtPosition(0), spinner.getItemAtPosition(1), spinner.getItemAtPosition(2)));
		// The country chosen at login starts out selected.
		assertEquals("UAE", spinner.getSelectedItem());
		// A tap on a dropdown row selects it once; Robolectric's setSelection(int) would report it twice.
		// A pick left unsaved (back to the placeholder) keeps the stored country, so picking Oman again saves it.
		spinner.setSelection(2, false);
		// idleFor lets the posted selection callback run before the next change, so each pick is
		// handled on its own.
		idleFor(100);
		spinner.setSelection(0, false);
		idleFor(100);
		spinner.setSelection(2, false);
		idleFor(100);
		setting.findViewById(R.id.button1).performClick();
		Deals deals = next(Deals.class);
		// Oman has five deals, so the wait ends only once its list has replaced the UAE one.
		waitUntil("Oman's deals", () -> titles(deals).size() == 5);
		assertEquals(List.of("Airport lounge discount", "20% off seafood", "Free hotel spa access", "Dhow cruise discount",
				"10% off souvenirs"), titles(deals));

		Setting again = menu(deals, 8, Setting.class);
		assertEquals("Oman", ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItem());
		// Saving with the same country shows the toast below and starts no new screen.
		again.findViewById(R.id.button1).performClick();
		assertEquals("You didn't change your Location,\nUse Menu to continue", toast());

		// The change dropped the tables: offline, the assets stored at login are gone.
		online(false);
		OutStationAssets assets = menu(again, 6, OutStationAssets.class);
		// Offline, with the tables dropped, the screen falls back to this toast and to the intro
		// text without the portal link.
		waitForToast("No Assets Data Available.\nPlease come online.");
		String page = page(assets, R.id.o_asset_data_webveiw);
		assertTrue(page.contains(ASSETS_PAGE) && !page.contains(PORTAL));
	}

	@Test
	public void aboutShowsTheAssociationPage() {
		// Side-menu row 9 opens About.
		AboutUs about = menu(login(), 9, AboutUs.class);
		String page = page(about, R.id.about_us_webview);
		assertTrue(page.contains("The Skyline Aviators Association"));
		assertTrue(page.contains("Current App Version 2.2.4"));
	}

	@Test
	public void fullImageViewShowsTheImageItIsSentZoomsAndCloses() {
		News news = login();
		Deals deals = menu(news, 3, Deals.class);
		DealsDetails deal = tap(deals, "20% off dinner", DealsDetails.class);
		ImageView carousel = deal.findViewById(R.id.crousel_image);
		// The carousel loads its image in the background; a drawable being set marks it ready.
		waitUntil("the first image", () -> carousel.getDrawable() != null);
		// Right then left returns to the first image, exercising both arrows before the tap opens
		// the full view.
		deal.findViewById(R.id.right).performClick();
		deal.findViewById(R.id.left).performClick();
		ClubsTest.touchCarousel(deal, 150, 150); // a tap
		FullImageView full = next(FullImageView.class);
		TouchImageView image = (TouchImageView) ((ViewGroup) full.findViewById(R.id.imageResize)).getChildAt(0);
		assertNotNull(DealsDetails.fullViewBitmap);
		// The full view must show the very bitmap object that DealsDetails left in its static
		// field.
		assertSame(DealsDetails.fullViewBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
		float fit = scale(image);
		pinch(image, 200, 400, 4000);
		// The spans 200, 400 and 4000 scale by 2 and then by 10, 20 times in all, yet the scale
		// ends at exactly 8 times the fitted one, so the zoom stops there.
		assertEquals(8, scale(image) / fit, 0.001);
		full.findViewById(R.id.left_menu).performClick();
		assertTrue(full.isFinishing());
	}

	private static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// getValues copies the 3x3 matrix in row-major order; MSCALE_X holds the horizontal scale
		// factor.
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers on the image: the first spread starts the pinch, each next one scales by its ratio. */
	private static void pinch(View view, float... spans) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// Pointer 0 keeps the default id 0; giving pointer 1 the id 1 lets the two fingers be told
		// apart.
		ids[1].id = 1;
		for (int i = 0; i < spans.length; i++) {
			MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			// The fingers sit symmetrically about x=160 at y=200, so their distance equals the
			// span: for 200 they are at 60 and 260.
			at[0].x = 160 - spans[i] / 2;
			at[1].x = 160 + spans[i] / 2;
			at[0].y = at[1].y = 200;
			if (i == 0)
				view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
			// On the first step pointer 0 goes down alone and pointer index 1 is then shifted into
			// the action bits as POINTER_DOWN with both fingers; later steps are MOVE events at
			// the new span.
			int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
			// The event time i makes each event later than the one before, while the down time
			// stays 0.
			view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	@Test
	public void assetsHandlerKeepsWholeTextsAndEmptyFields() throws Exception {
		// The handler works on a static OAssetsDAO, so one is set before parsing and read back
		// afterwards through getObject.
		OAssetsHandler.setObject(new OAssetsDAO());
		parse(new OAssetsHandler(), "<Assets><AssetName>Hangar &amp; Apron</AssetName><AssetDescription/></Assets>");
		// The &amp; entity must come back inside one whole name, and the empty description as an
		// empty string, which is what leaves the trailing space.
		assertEquals("Hangar & Apron ", OAssetsHandler.getObject().getAssetName() + " " + OAssetsHandler.getObject().getAssetDescription());
	}
}
