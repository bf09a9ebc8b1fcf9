/*
 * Opens the splash screen under Robolectric and follows the activity it starts next. It then
 * renders that activity's window into a bitmap, saves the bitmap as a PNG and walks the view tree
 * printing visible text. open, idleFor and app come from AppHarness. The splash must have started
 * its next activity by the end of idleFor(750): getNextStartedActivity gives null otherwise, and
 * reading the intent then fails.
 */
package com.fenvora.pilotclub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (it asserts nothing, and Maven's default run leaves it out):
 * `mvn -q test -Dtest=StartApp` starts the web-service replacement and the launcher, lets the splash pass,
 * writes the screen the app reaches to target/screen.png and prints its visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {

	@Test
	public void start() throws Exception {
		open(SplashActivity.class);
		idleFor(750);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
		idleFor(1000);
		View root = activity.getWindow().getDecorView();
		// Width and height come from the layout pass, and a zero size makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality argument of 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + screen.getSimpleName() + ", picture: " + png.getAbsolutePath());
		printTexts(root);
	}

	/**
	 * Walks depth-first in child order, and an invisible or gone view hides its whole subtree. An
	 * empty TextView prints its hint in parentheses (hint Email prints "(Email)"), and one with
	 * neither text nor hint prints nothing.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
			if (!shown.isEmpty()) {
				System.out.println("  " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
