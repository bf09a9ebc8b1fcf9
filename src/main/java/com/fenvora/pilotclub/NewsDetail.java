/*
 * Shows one news item, picked from the static News.x_news list by the index passed in the
 * "Argument" extra, filling in its title, plain-text description, date and cover image. The action
 * button is hidden when the item has neither a deal id nor a club id. Otherwise it opens
 * ClubsDetails or DealsDetails with that id parsed to an int, and the club id wins when both are
 * set. Before opening either screen it sets the static fromNews flag to true and resets that
 * screen's isSearchPerformed flag.
 */
package com.fenvora.pilotclub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.pilotclub.dao.NewsDAO;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;

public class NewsDetail extends Activity {

	ImageView new_detailCover;
	TextView NewsTitle;
	TextView NewsDes;
	TextView NewsDate;
	View back;
	int position;
	Button dealsBtn;
	NewsDAO newsObj;
	/**
	 * Public and static, so it lives beyond this activity; every action-button tap sets it to
	 * true, and nothing here sets it back.
	 */
	public static boolean fromNews = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

		back = findViewById(R.id.left_menu);
		NewsTitle = (TextView) findViewById(R.id.NewsTitle);
		NewsDes = (TextView) findViewById(R.id.NewsDes);
		NewsDate = (TextView) findViewById(R.id.NewsDate);
		dealsBtn = (Button) findViewById(R.id.dealsBtn);
		new_detailCover = (ImageView) findViewById(R.id.new_detailCover);
		Bundle extras = getIntent().getExtras();
		// Callers must put an int under "Argument"; getInt returns 0 when the key is absent, which
		// selects the first news item.
		position = extras.getInt("Argument");
		newsObj = News.x_news.get(position);
		System.out.println("here is the Detail"
				+ newsObj.getNewsDescription() + " deal id: "
				+ newsObj.getDeal_id() + " club id: " + newsObj.getClub_id());
		NewsTitle.setText(newsObj.getNewsTitle());
		// Html.fromHtml parses the markup and toString drops the styling, so tags such as <b> show
		// as plain text and entities are decoded.
		NewsDes.setText(Html.fromHtml(newsObj.getNewsDescription()).toString());
		NewsDate.setText(newsObj.getPublishDate());
		Log.d("Cover Url ", newsObj.getImageCover());
		// Only spaces in the cover URL are encoded before loading; for example "img/a b.jpg"
		// becomes "img/a%20b.jpg", and all other characters pass unchanged.
		ImageLoaderManager
				.getImageLoaderObj(getApplicationContext())
				.DisplayImage(
						newsObj.getImageCover().replaceAll(" ", "%20"),
						new_detailCover);
		// The button is hidden only when CommonFunctions.isEmpty holds for both ids; otherwise the
		// label follows the same club-first priority as the click handler below.
		if (CommonFunctions.isEmpty(newsObj.getDeal_id())
				&& CommonFunctions.isEmpty(newsObj.getClub_id())) {
			dealsBtn.setVisibility(View.GONE);

		} else if (newsObj.getClub_id().length() > 0) {
			dealsBtn.setText("View Club");
		} else if (newsObj.getDeal_id().length() > 0) {
			dealsBtn.setText("View Deal");
		} else
			dealsBtn.setText("View Detail");
		findViewById(R.id.left_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		dealsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fromNews = true;
				// The id is parsed with Integer.parseInt and sent under
				// Globals.INTENT_ITEM_POSITION; a non-numeric id makes parseInt throw
				// NumberFormatException.
				if (newsObj.getClub_id().length() > 0) {
					Log.e("news clubs id click :", newsObj.getClub_id());
					Clubs.isSearchPerformed = false;
					startActivity(new Intent(NewsDetail.this,
							ClubsDetails.class).putExtra(
							Globals.INTENT_ITEM_POSITION,
							Integer.parseInt(newsObj.getClub_id())));
					overridePendingTransition(R.anim.hold, R.anim.hold);
				} else if (newsObj.getDeal_id().length() > 0) {
					Log.e("news deal id click :", newsObj.getDeal_id());
					Deals.isSearchPerformed = false;
					startActivity(new Intent(NewsDetail.this,
							DealsDetails.class).putExtra(
							Globals.INTENT_ITEM_POSITION,
							Integer.parseInt(newsObj.getDeal_id())));
					overridePendingTransition(R.anim.hold, R.anim.hold);
				} else {
					CommonFunctions.showToast(getApplicationContext(),
							"No further information about this news.");
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.news_detail, menu);
		return true;
	}
}
