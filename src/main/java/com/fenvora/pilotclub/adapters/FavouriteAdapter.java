/*
 * Binds a mixed list of FavouriteDAO items to the shared deal/offer row layout; getIsClub decides
 * whether each item is a deal or a club. Deal items show the deal name, the discount, a partner
 * badge and a category colour. Club items show the club name, the area and a venue-type colour,
 * and the badge is removed. Both kinds then share the distance text and the logo load. Rows are
 * recycled through a ViewHolder in the row tag, and a recycled row can switch kinds, so each
 * branch sets the badge visibility, the title and the description.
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
import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;

import java.util.List;

public class FavouriteAdapter extends ArrayAdapter<FavouriteDAO> {
	List<FavouriteDAO> list;
	Activity activity;

	public FavouriteAdapter(Activity activity, List<FavouriteDAO> list) {
		super(activity, R.layout.cell_items_deal_offers, list);
		this.list = list;
		this.activity = activity;
	}

	/**
	 * Holds the child views found once when a row is inflated. It is stored on the row with setTag
	 * and read back with getTag on reuse.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {

			LayoutInflater inflator = activity.getLayoutInflater();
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

		// The background is cleared first, so a row whose category or venue type matches no branch
		// shows no background, not the colour of the item the row held before.
		viewHolder.cellbg.setBackgroundResource(0);
		// False means the item is a deal, so the deal fields are read. True means a club, so the
		// club fields are read.
		if (list.get(position).getIsClub() == false) {
			viewHolder.description.setText(list.get(position).getDiscountPercent() + " Discount");
			viewHolder.title.setText(list.get(position).getDealName());
			// VISIBLE brings back the badge on a row that a club item had set to GONE.
			viewHolder.featuredicon.setVisibility(View.VISIBLE);
			// The first matching level wins, checked in the order Gold, Silver, Bronze. Any other
			// level gets the blue badge.
			if (list.get(position).getPartnerLevelName().contains("Gold Partner")) {
				viewHolder.featuredicon.setImageResource(R.drawable.club_offers_apgreen);
			} else if (list.get(position).getPartnerLevelName().contains("Silver Partner")) {
				viewHolder.featuredicon.setImageResource(R.drawable.club_offers_apgrey);
			} else if (list.get(position).getPartnerLevelName().contains("Bronze Partner")) {
				viewHolder.featuredicon.setImageResource(R.drawable.club_offers_apbrown);
			} else {
				viewHolder.featuredicon.setImageResource(R.drawable.club_offers_apblue);
			}

			// This branch checks "Restaurants" (plural), so a category holding only "Restaurant"
			// matches none and gets no background.
			if (list.get(position).getCategoryName().contains("Restaurants")) {
				viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellred);
			} else if (list.get(position).getCategoryName().contains("Service")) {
				viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellbrown);
			} else if (list.get(position).getCategoryName().contains("Health & Beauty")) {
				viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellpurple);
			} else if (list.get(position).getCategoryName().contains("Fitness")) {
				viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellgreen);
			} else if (list.get(position).getCategoryName().contains("Recreation, Leisure, Entertainment")) {
				viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellblue);
			} else if (list.get(position).getCategoryName().contains("Retail")) {
				viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellorange);
			}
		} else {
			// GONE removes the badge and also its space, unlike INVISIBLE, which would keep the
			// gap.
			viewHolder.featuredicon.setVisibility(View.GONE);
			viewHolder.description.setText(list.get(position).getAreaName());
			viewHolder.title.setText(list.get(position).getClubName());
			// A null venue type skips colouring, leaving no background.
			if (list.get(position).getVenueType() != null) {
				if (list.get(position).getVenueType().contains("Beach Club")) {
					viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellbrown);
				} else if (list.get(position).getVenueType().contains("Golf Club")) {
					viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellgreen);
				} else if (list.get(position).getVenueType().contains("Gym & Classes")) {
					viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellred);
				} else if (list.get(position).getVenueType().contains("Gym & Pool")) {
					viewHolder.cellbg.setBackgroundResource(R.drawable.club_offers_cellblue);
				}
			}
		}

		// An empty distance shows "Distance N/A". Otherwise the text must parse as a double, which
		// is passed to CommonFunctions.round with 2, and " KM" is appended.
		if (CommonFunctions.isEmpty(list.get(position).getDistance())) {
			viewHolder.distance.setText("Distance N/A");
		} else {
			viewHolder.distance.setText(CommonFunctions.round(
					(Double.parseDouble(list.get(position).getDistance())), 2)
					+ " KM");
		}

		// The placeholder goes first, so an empty path never leaves the previous item's logo.
		viewHolder.thumbicon.setImageResource(R.drawable.thumb_cell_item);
		if (list.get(position).getLogoPath().length() > 0) {
			// This tag is set on the ImageView, not on the row, so the row's ViewHolder tag is
			// left intact. It holds the path before spaces are escaped.
			viewHolder.thumbicon.setTag(list.get(position).getLogoPath());
			// Spaces are escaped, so "club logo.png" is requested as "club%20logo.png".
			ImageLoaderManager.getImageLoaderObj(activity.getApplicationContext()).DisplayImage(
					list.get(position).getLogoPath().replaceAll(" ", "%20"), viewHolder.thumbicon);
		}

		return convertView;

	}

}
