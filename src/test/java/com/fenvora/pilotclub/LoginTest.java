/*
 * Robolectric tests of the Login screen and the member session. They cover field checks and their
 * toasts, the forgot-password dialog and the call button. They also check that the member is
 * restored after a restart, that an offline login is checked against the database, and that the
 * background loads after login fill DataFactory and the database. EMAIL and PASSWORD come from
 * AppHarness and are the member the tests log in as.
 */
package com.fenvora.pilotclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvora.pilotclub.dao.LoginDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.handlers.LoginHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppHarness {

	private static void type(Login login, String email, String password) {
		((EditText) login.findViewById(R.id.editText1)).setText(email);
		((EditText) login.findViewById(R.id.editText2)).setText(password);
		// button1 submits whatever the two fields hold.
		login.findViewById(R.id.button1).performClick();
	}

	@Test
	public void freshStartShowsLogin() {
		Login login = startApp(Login.class);
		assertNotNull(login.findViewById(R.id.editText1));
		assertNotNull(login.findViewById(R.id.forgotpw_btn));
	}

	@Test
	public void memberLogsInAndNewsShowsTheName() {
		News news = login();
		touchMenuButton(news);
		// The side menu shows the logged-in member's name.
		assertEquals("Sam Carter", ((TextView) news.findViewById(R.id.textView1)).getText().toString());
		assertEquals("", DataFactory.getLoginUser().getPhone_home()); // the member has no home phone
		// A successful login sets the logged-in preference.
		assertTrue(AppPreferences.getBoolean("logged-in", app()));
	}

	@Test
	public void loginMistakesAreToldApart() {
		Login login = startApp(Login.class);
		type(login, EMAIL, "");
		assertEquals("Enter Password", toast());
		// A missing password is checked before the email, and a bare "aw" is refused as an email.
		type(login, "aw", "aw");
		assertEquals("Invalid Email", toast());
		type(login, "not-an-email", PASSWORD);
		assertEquals("Invalid Email", toast());
		type(login, EMAIL, "wrong");
		waitForToast("Invalid Credentials");
		assertFalse(AppPreferences.getBoolean("logged-in", app()));
		// A failed login leaves the preference unset and starts no screen.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	private static void submitForgot(String email) {
		// The forgot dialog is the newest AlertDialog, and the email is typed into its own field.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.email)).setText(email);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click so the response text or toast is set before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String forgotResponse() {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.response)).getText().toString();
	}

	@Test
	public void forgotPasswordChecksTheMailAndAsksTheService() {
		Login login = startApp(Login.class);
		login.findViewById(R.id.forgotpw_btn).performClick();
		submitForgot("");
		// Mistakes are shown in the dialog's response line, and the dialog stays open for another
		// try.
		assertEquals("Please enter your email", forgotResponse());
		submitForgot("someone@");
		assertEquals("Please enter valid email", forgotResponse());
		submitForgot(EMAIL);
		waitForToast("A verificaiton mail will be sent to your Account");
		// The dialog is opened again to try an address that is not known.
		login.findViewById(R.id.forgotpw_btn).performClick();
		submitForgot("nobody@mail.example");
		waitForToast("Your Email doesn't exist in our Database.");
	}

	@Test
	public void callButtonDialsTheClub() {
		Login login = startApp(Login.class);
		login.findViewById(R.id.button2).performClick();
		Intent call = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+15550100", call.getDataString());
	}

	@Test
	public void restartRestoresTheMemberAndOfflineLoginUsesTheDatabase() {
		login();
		DataFactory.setLoginUser(null);
		startApp(News.class);
		// With the member cleared, starting News again restores them from what the app kept.
		assertEquals("Sam", DataFactory.getLoginUser().getFname());

		DataFactory.setLoginUser(null);
		online(false);
		Login login = open(Login.class);
		type(login, EMAIL, "wrong");
		// Offline, a wrong password is refused because it does not match the stored member.
		waitForToast("You are offline, and your Credentials doesn't exist in EPC data.");
		type(login, EMAIL, PASSWORD);
		// Offline with the right password, the stored member lets News open.
		next(News.class);
		assertEquals("Carter", DataFactory.getLoginUser().getLname());
	}

	@Test
	public void backgroundLoadsFillTheDataAndTheDatabase() {
		login();
		// Three background loads must all finish: the two countries, the near-me filters and the
		// assets.
		waitUntil("countries, filters and assets", () -> DataFactory.getCountries().size() == 2
				&& DataFactory.getNearMeFilters().getClubs_nearme().size() > 0
				&& DataFactory.getOasset_list().size() > 0);
		EPCDataSource db = new EPCDataSource(app());
		db.open();
		// The near-me clubs are stored in the database as well, 4 of them.
		assertEquals(4, db.getClubs_nearme().size());
		db.close();
	}

	@Test
	public void loginHandlerKeepsWholeTextsAndEmptyFields() throws Exception {
		// The handler fills the object set here, so it must be set before parsing.
		LoginHandler.setLoginObject(new LoginDAO());
		parse(new LoginHandler(), "<Member><Address>Villa 3 &amp; 4</Address><PhoneHome/></Member>");
		// The trailing space is the empty PhoneHome read as "".
		assertEquals("Villa 3 & 4 ", LoginHandler.getLoginObject().getAddress() + " " + LoginHandler.getLoginObject().getPhone_home());
	}
}
