/*
 * Base class for Robolectric tests that drive the app end to end. Before the first test, the local
 * web service starts on the port of URLManager.baseURL. Each test starts from reset statics,
 * online connectivity and a fixed location, and ends only once the AsyncTask pool is idle. The
 * helpers advance the main looper, wait for conditions with a 20-second limit, follow intents the
 * app starts into built activities, and parse small XML documents. A test usually begins with
 * startApp or login, then calls next for each screen the app opens.
 */
package com.fenvora.pilotclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fenvora.pilotclub.async.AddFavAsync;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;
import com.fenvora.pilotclub.engine.util.LocationManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Modifier;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import webservice.WebService;

/** Runs the app as a user would: the web-service replacement answers, screens start from the app's own intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	static final String EMAIL = "user.one@mail.example";
	static final String PASSWORD = "PASSWORD_A";

	@BeforeClass
	public static void startService() throws Exception {
		// URI.getPort returns -1 when the URL names no port, so the base URL must include one.
		WebService.start(URI.create(URLManager.baseURL).getPort());
	}

	/** The app keeps screen state in statics, which outlive one test in this JVM. */
	@Before
	public void freshStatics() throws Exception {
		// Only non-final, non-primitive statics are nulled, since finals cannot be set and
		// primitives cannot hold null. The null target works because the fields are static.
		for (Class<?> holder : new Class<?>[] { AppPreferences.class, ImageLoaderManager.class, LocationManager.class }) {
			for (Field field : holder.getDeclaredFields()) {
				// A field that is static, not primitive and not final gets null; a static final
				// constant keeps its value.
				if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive() && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// This is set after the reflection pass, so every test starts at one fixed location
		// instead of none.
		LocationManager.location = DataFactory.getBurDubaiLocation();
		DataFactory.setLoginUser(null);
		DataFactory.getClubs().clear();
		DataFactory.getDeals().clear();
		DataFactory.getFavourite().clear();
		DataFactory.getOasset_list().clear();
		DataFactory.setNews(new ArrayList<>());
		DataFactory.setCountries(new ArrayList<>());
		DataFactory.setSearch_deals(new ArrayList<>());
		DataFactory.setSearch_clubs(new ArrayList<>());
		DataFactory.setNearMeObj(null);
		DataFactory.SEARCH_KEYWORD = "";
		MainActivity.isExpanded = false;
		Deals.isSearchPerformed = false;
		Clubs.isSearchPerformed = false;
		ClubsDetails.fromClubs = false;
		ClubsDetails.fromFav = false;
		DealsDetails.fromFav = false;
		NewsDetail.fromNews = false;
		AddFavAsync.success = false;
		// Each test starts online; a test of offline behaviour calls online(false) itself.
		online(true);
	}

	/** A task left running would write into the next test's preferences and database. */
	@After
	public void letBackgroundTasksEnd() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Both must hold: a queued task not yet picked up by a thread still counts as pending.
		waitUntil("background tasks", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// When on, a connected Wi-Fi network is active; when off, the active network is null,
		// which NetworkManager reads as offline.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Lets the main looper and the app's background threads run until the condition holds. */
	static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// The main looper is idled on every round, so results posted from background threads
			// run on this thread between checks.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The sleep gives background threads time to progress; the condition is checked
				// once per round until the 20 seconds run out.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// fail throws AssertionError, so the test stops here with the name of what it waited for.
		fail("timed out waiting for " + what);
	}

	static void idleFor(long millis) {
		// This advances the paused looper's clock and runs every delayed message that falls due
		// within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String toast() {
		// Only the latest toast is returned, or null when none has been shown.
		return ShadowToast.getTextOfLatestToast();
	}

	static void waitForToast(String text) {
		// Calling equals on text keeps a null latest toast from throwing.
		waitUntil("toast " + text, () -> text.equals(toast()));
	}

	/** Waits for the next screen the app starts, asserts its class and starts it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Class<T> screen) {
		Intent[] started = new Intent[1];
		// getNextStartedActivity consumes the intent, so each started screen is seen by one call
		// only; the array carries it out of the lambda.
		waitUntil(screen.getSimpleName() + " to start", () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertNotNull(started[0].getComponent());
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		// The activity is built from the app's own intent, so the extras the screen reads are
		// those the app sent.
		T activity = Robolectric.buildActivity(screen, started[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Touches the top bar's menu button, as a user opens and closes the side menu. */
	static void touchMenuButton(Activity screen) {
		// Only ACTION_DOWN is dispatched, at view point (10, 10), with no matching ACTION_UP.
		screen.findViewById(R.id.left_menu).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The launcher: the splash's 750 ms pass, then the screen it chooses. */
	static <T extends Activity> T startApp(Class<T> expected) {
		open(SplashActivity.class);
		// The splash's delayed message runs only once this moves the clock, since the looper's
		// time does not pass on its own.
		idleFor(750);
		return next(expected);
	}

	/** Parses a small document with a handler of handlers/ (no screen calls them), namespace-aware as the app's parsers. */
	static void parse(DefaultHandler handler, String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// The text is read as characters, so an encoding declared in the XML plays no part.
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
	}

	/** A small document for a pull parser that no screen reaches, or reaches with other data. */
	static InputStream xml(String text) {
		// The document is turned into UTF-8 bytes, which is what a pull parser given a null
		// encoding assumes when the document declares none.
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	/** From a fresh start, logs the member in and returns the News screen that opens. */
	static News login() {
		Login login = startApp(Login.class);
		((EditText) login.findViewById(R.id.editText1)).setText(EMAIL);
		((EditText) login.findViewById(R.id.editText2)).setText(PASSWORD);
		// The click sends the login request; next then waits up to 20 seconds for the service's
		// reply to open News.
		login.findViewById(R.id.button1).performClick();
		return next(News.class);
	}
}
