/*
 * Stateless static helpers for the screens: toasts that may be raised from any thread, checks for
 * blank text and email, coordinate validation, decimal rounding, and an HTML wrapper for showing
 * text in a WebView.
 */
package com.fenvora.pilotclub.engine.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonFunctions {

	public static void showToast(Context ctx, String msg) {
		show(ctx, msg, Toast.LENGTH_SHORT);
	}

	public static void showToastLong(Context ctx, String msg) {
		show(ctx, msg, Toast.LENGTH_LONG);
	}

	/** Shows the toast on the main thread, whichever thread calls. */
	private static void show(Context ctx, final String msg, final int duration) {
		// The application context is used so that a toast posted for later holds no reference to a
		// screen that may have closed.
		final Context app = ctx.getApplicationContext();
		Runnable r = new Runnable() {
			public void run() {
				Toast.makeText(app, msg, duration).show();
			}
		};
		// On the main thread the toast is shown at once, so it appears in call order; other
		// threads post it to the main looper.
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}

	public static boolean isEmpty(String s) {
		// Whitespace-only text counts as empty, so "  " is empty and so is null.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEmailValid(String email) {
		// isEmpty runs first, so null never reaches the matcher.
		return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** True if both parse, are in range and are not both 0. */
	public static boolean isLatLngValid(String lat, String lng) {
		try {
			// A null argument throws on trim and, like unparseable text, lands in the catch, which
			// returns false.
			double la = Double.parseDouble(lat.trim());
			double lo = Double.parseDouble(lng.trim());
			// For example, "25.2","55.3" passes, "0","0" fails as both zero, and "91","10" fails
			// as out of range.
			return Math.abs(la) <= 90 && Math.abs(lo) <= 180 && (la != 0 || lo != 0);
		} catch (Exception e) {
			return false;
		}
	}

	public static double round(double value, int places) {
		// BigDecimal.valueOf uses the double's shortest decimal string, so round(2.675, 2) gives
		// 2.68 rather than 2.67, which the exact binary value would round to.
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	/** A page showing text justified, in the given size, colour and font, on a transparent background. */
	public static String getJustifiedHtmlText4webview(String text, int fontSize, String color, String fontFamily) {
		// text goes in unescaped, so any markup in it is rendered. color and fontFamily must be
		// valid CSS values, and the eight-digit zero background is fully transparent.
		return "<html><head><style type=\"text/css\">body{background-color:#00000000;color:" + color
				+ ";font-size:" + fontSize + "px;font-family:" + fontFamily
				+ ";text-align:justify;} a:link{color:#FF0000;}</style></head><body>" + text + "</body></html>";
	}
}
