/*
 * Binds each ClubsDetailsDAO to a row that shows the club name, area name and distance. The row
 * background colour is picked from the venue type, and the logo is loaded through
 * ImageLoaderManager. Rows are recycled through a ViewHolder held in the row's tag, so each bind
 * must overwrite every view it uses.
 */
package com.fenvora.pilotclub.adapters;

import android.app.Activity;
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

public class ClubsAdapter extends ArrayAdapter<ClubsDetailsDAO> {
	List<ClubsDetailsDAO> list;
	Activity activity;

	public ClubsAdapter(Activity activity, List<ClubsDetailsDAO> list) {
		super(activity, R.layout.cell_items_deal_offers, list);
		this.list = list;
		this.activity = activity;
	}

	/**
	 * Holds the child views found once per inflated row. setTag attaches it to the row, and getTag
	 * recovers it when the list hands the row back as convertView.
	 */
	class ViewHolder {
		protected RelativeLayout cellbg;
		protected TextView title;
		protected TextView description;
		protected TextView distance;
		protected ImageView thumbicon;
		protected ImageView featuredicon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {

			LayoutInflater inflator = activity.getLayoutInflater();
			// With a null parent, the inflater does not apply the layout root's layout_
			// attributes.
			convertView = inflator.inflate(R.layout.cell_items_deal_offers, null);
			viewHolder = new ViewHolder();
			viewHolder.cellbg = (RelativeLayout) convertView.findViewById(R.id.cell_bg);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.description = (TextView) convertView.findViewById(R.id.description);
			viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
			viewHolder.thumbicon = (ImageView) convertView.findViewById(R.id.icon_image);
			viewHolder.featuredicon = (ImageView) convertView.findViewById(R.id.icon_image2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.description.setText(list.get(position).getAreaName());
		viewHolder.title.setText(list.get(position).getClubName());
		// The distance must be empty or text that Double.parseDouble accepts. A non-empty value is
		// parsed, passed to CommonFunctions.round with 2, and " KM" is appended to the result.
		if (CommonFunctions.isEmpty(list.get(position).getDistance())) {
			viewHolder.distance.setText("Distance N/A");
		} else {
			viewHolder.distance.setText(CommonFunctions.round((Double.parseDouble(list.get(position).getDistance())),
					2) + " KM");
		}

		// INVISIBLE hides the featured badge but keeps its space in the layout.
		viewHolder.featuredicon.setVisibility(View.INVISIBLE);

		// contains, not equals: the first matching type in this order wins. The background is cleared
		// first, so a venue type matching none shows no background, not the recycled row's.
		viewHolder.cellbg.setBackgroundResource(0);
		// For example, a venue type of "Beach Club, Golf Club" contains both names and gets brown,
		// because Beach Club is tested first.
		if (list.get(position).getVenueType().contains("Beach Club")) {
			viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellbrown);
		} else if (list.get(position).getVenueType().contains("Golf Club")) {
			viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellgreen);
		} else if (list.get(position).getVenueType().contains("Gym & Classes")) {
			viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellred);
		} else if (list.get(position).getVenueType().contains("Gym & Pool")) {
			viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellblue);
		}

		// The logo path must not be null because length() is called on it. Only a non-empty path
		// starts a load, with spaces escaped, so "club logo.png" becomes "club%20logo.png".
		if (list.get(position).getLogoPath().length() > 0) {
			ImageLoaderManager.getImageLoaderObj(activity.getApplicationContext()).DisplayImage(
					list.get(position).getLogoPath().replaceAll(" ", "%20"), viewHolder.thumbicon);
		}

		return convertView;

	}

}
