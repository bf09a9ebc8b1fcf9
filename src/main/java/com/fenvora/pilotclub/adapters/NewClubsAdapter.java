/*
 * Binds each ClubsDetailsDAO to the shared deal/offer row layout without a view holder, so each
 * bind looks up the child views again with findViewById. Each row shows the club name and the
 * distance text, hides the badge, takes a background colour from the venue type, and resets the
 * thumbnail to a placeholder before any logo load.
 */
package com.fenvora.pilotclub.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;

import java.util.List;

public class NewClubsAdapter extends ArrayAdapter<ClubsDetailsDAO> {
	List<ClubsDetailsDAO> list;
	Activity activity;

	public NewClubsAdapter(Activity activity, List<ClubsDetailsDAO> list) {
		super(activity, R.layout.cell_items_deal_offers, list);
		this.list = list;
		this.activity = activity;

	}

	/**
	 * This overrides ArrayAdapter.getView. A non-null convertView is reused as is, and only a null
	 * one is inflated.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cell_items_deal_offers, null);
		}
		RelativeLayout cellbg = (RelativeLayout) v.findViewById(R.id.cell_bg);
		TextView title = (TextView) v.findViewById(R.id.title);
		TextView description = (TextView) v.findViewById(R.id.description);
		TextView distance = (TextView) v.findViewById(R.id.distance);
		ImageView thumbicon = (ImageView) v.findViewById(R.id.icon_image);
		ImageView featuredicon = (ImageView) v.findViewById(R.id.icon_image2);

		title.setText(list.get(position).getClubName());

		// Logs the club name and the escaped logo path on every bind. getLogoPath must not be null
		// here either.
		Log.e("aw listing adaptes", "club : " + list.get(position).getClubName() + "::: logo path : "
				+ list.get(position).getLogoPath().replaceAll(" ", "%20"));

		// The distance text is written into the description view. An empty distance shows
		// "Distance N/A"; otherwise the parsed value is passed to CommonFunctions.round with 2,
		// and " KM" is appended.
		if (CommonFunctions.isEmpty(list.get(position).getDistance())) {
			description.setText("Distance N/A");
		} else {
			description.setText(CommonFunctions.round((Double.parseDouble(list.get(position).getDistance())), 2)
					+ " KM");
		}

		featuredicon.setVisibility(View.INVISIBLE);

		// The test is contains and the first match wins, so "Beach Club, Golf Club" gets brown.
		if (list.get(position).getVenueType().contains("Beach Club")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellbrown);
		} else if (list.get(position).getVenueType().contains("Golf Club")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellgreen);
		} else if (list.get(position).getVenueType().contains("Gym & Classes")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellred);
		} else if (list.get(position).getVenueType().contains("Gym & Pool")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellblue);
		}
		// The placeholder is set before the load so that an empty logo path does not leave the
		// image from the row's previous item.
		thumbicon.setImageResource(R.drawable.thumb_cell_item);

		if (list.get(position).getLogoPath().length() > 0) {
			ImageLoaderManager.getImageLoaderObj(activity.getApplicationContext()).DisplayImage(
					list.get(position).getLogoPath().replaceAll(" ", "%20"), thumbicon);
		}

		// Asks the row to redraw after its views have been updated.
		v.invalidate();
		return v;
	}
}
