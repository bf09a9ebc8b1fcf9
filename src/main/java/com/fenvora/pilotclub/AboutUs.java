/*
 * Shows a static information page inside the layout inherited from MainActivity. It inflates
 * activity_aboutus into the container with id include, then fills that view's WebView with HTML
 * built from string constants in the code. The text is assembled locally and not fetched from a
 * server.
 */
package com.fenvora.pilotclub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AboutUs extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViewById searches the activity's current view hierarchy, so the parent's onCreate,
		// and any layout it sets, has to run before the container lookup below.
		super.onCreate(savedInstanceState);

		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.include);

		RelativeLayout childLayout;

		childLayout = new RelativeLayout(this);
		// Inflating with a null parent means the root's XML layout_ parameters are not resolved
		// against baseLayout; the view is attached afterwards by addView.
		childLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_aboutus, null);
		baseLayout.addView(childLayout);

		// The WebView lives in the inflated child, so this lookup only succeeds after the addView
		// above.
		WebView w = (WebView) findViewById(R.id.about_us_webview);
		// Transparent, so the activity background shows through; the HTML body declares a
		// transparent colour too.
		w.setBackgroundColor(Color.TRANSPARENT);
		String about_us_html = "<p style='text-align:justify;'>The Skyline Aviators Association (SAA) was established in 2000 and is a voluntary, non-profit association under the patronage of John Example and is run by a Committee of Skyline Aviators. The exclusive SAA Membership is offered to all Skyline Aviators and their families together with other Airline Pilots from airlines based within the region.<br>"
				+ "</p>"
				+ "<br> Contact the SAA at<br><br>"
				+ "The Skyline Aviators Association<br>"
				+ "Office 100, Example Tower<br>"
				+ "Example Road, Example City<br>"
				+ "Phone: <a href='tel:+10005550100'>+1 000 555 0100 </a><br>"
				+ "Fax: <a href='tel:+10005550101'>+1 000 555 0101</a><br>"
				+ "Email: <a href='mailto:admin@skyline-aviators.example'>admin@skyline-aviators.example</a><br><br>"
				+ "Office Timings<br><br>"
				+ "The office is open Sunday to Thursday,<br><br>"
				+ "9:00am - 5:00pm<br>" + "</br>" + "Current App Version 2.2.4" + "<br><br>";

		String summary = "<html><head>"
				+ "<style type=\"text/css\">body{background-color: #00000000;} a:link{color: #FF0000;}</style>"
				+ "</head><body style='color:white; text-align:justify;background:url(file:///android_res/drawable/bg.png)'>"
				+ about_us_html + "</body></html>";
		// Base and history URLs are both null; the HTML goes in as a string with its MIME type and
		// encoding.
		w.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null);

		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
