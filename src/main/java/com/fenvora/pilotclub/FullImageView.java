/*
 * Shows one bitmap full screen in a TouchImageView that zooms up to 8x, taking the image from a
 * static field picked by the "from" extra and falling back to a bundled drawable when that field
 * is null.
 */
package com.fenvora.pilotclub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvora.pilotclub.datamanager.DataFactory;

public class FullImageView extends Activity {
	RelativeLayout rl;
	Activity activity;
	String imageUri = "";
	int club_deal;
	Bitmap tempImageBitmap;

	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		setContentView(R.layout.image_resize_view);
		activity = this;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		rl = (RelativeLayout) findViewById(R.id.imageResize);
		findViewById(R.id.left_menu).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// getExtras() must be non-null; "ImageUri" is only written to the log below, never loaded.
		imageUri = getIntent().getExtras().getString("ImageUri");
		club_deal = getIntent().getExtras().getInt("from"); // 1 for club,
															// 2 for deal

		TouchImageView touchImage = new TouchImageView(this);
		touchImage.setMaxZoom(8f);
		touchImage.setLayoutParams(param);
		// from 1 reads ClubsDetails.fullViewBitmap, 2 reads DealsDetails.fullViewBitmap, and any
		// other value, such as the 3 sent by LeftMenuFragment.callZoom, reads DataFactory.avatar.
		if (club_deal == 1)
			tempImageBitmap = ClubsDetails.fullViewBitmap;
		else if (club_deal == 2)
			tempImageBitmap = DealsDetails.fullViewBitmap;
		else {
			Log.e("FullImageView", "" + imageUri);
			tempImageBitmap = DataFactory.avatar;
		}

		if (tempImageBitmap != null)
			touchImage.setImageBitmap(tempImageBitmap);
		else {
			tempImageBitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.club_offers_details_crosel);
			touchImage.setImageBitmap(tempImageBitmap);
		}
		rl.addView(touchImage);

	}

	public void backbutton(View v) {
		super.onBackPressed();
		finish();
	}

}
