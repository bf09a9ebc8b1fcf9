/*
 * Binds each DealsDetailsDAO to the shared deal/offer row layout without a view holder, so each
 * bind looks up the child views again with findViewById. Each row gets a background from its
 * category, a distance, the discount, the deal name, a partner badge, and a logo. The logo is
 * loaded through ImageLoaderManager after the thumbnail is reset to a placeholder.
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
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;

import java.util.List;

public class NewDealsAdapter extends ArrayAdapter<DealsDetailsDAO> {
	List<DealsDetailsDAO> list;
	Activity activity;

	public NewDealsAdapter(Activity activity, List<DealsDetailsDAO> list) {
		super(activity, R.layout.cell_items_deal_offers, list);
		this.list = list;
		this.activity = activity;

	}

	/**
	 * This overrides ArrayAdapter.getView. A non-null convertView is reused, and only a null one
	 * is inflated.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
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

		// Tests run in order and the first contained name wins. Because this is contains,
		// "Restaurants" also matches "Restaurant" and gets red.
		if (list.get(position).getCategoryName().contains("Restaurant")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellred);
		} else if (list.get(position).getCategoryName().contains("Service")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellbrown);
		} else if (list.get(position).getCategoryName().contains("Health & Beauty")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellpurple);
		} else if (list.get(position).getCategoryName().contains("Fitness")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellgreen);
		} else if (list.get(position).getCategoryName().contains("Recreation, Leisure, Entertainment")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellblue);
		} else if (list.get(position).getCategoryName().contains("Retail")) {
			cellbg.setBackgroundResource(R.drawable.club_offers_cellorange);
		}

		// An empty distance shows "Distance N/A". Otherwise the text must parse as a double, which
		// is passed to CommonFunctions.round with 2, and " KM" is appended.
		if (CommonFunctions.isEmpty(list.get(position).getDistance())) {
			distance.setText("Distance N/A");
		} else {
			distance.setText(CommonFunctions.round((Double.parseDouble(list.get(position).getDistance())), 2) + " KM");
		}

		// The discount is used as given, so "15%" shows as "15% Discount".
		description.setText(list.get(position).getDiscountPercent() + " Discount");
		title.setText(list.get(position).getDealName());
		// Logs the deal name and the escaped logo path on every bind. getLogoPath must not be
		// null.
		Log.e("aw listing adaptes", "deal : " + list.get(position).getDealName() + "::: logo path : "
				+ list.get(position).getLogoPath().replaceAll(" ", "%20"));
		// The first matching level wins, in the order Gold, Silver, Bronze. Any other level gets
		// the blue badge, so each bind sets an image.
		if (list.get(position).getPartnerLevelName().contains("Gold Partner")) {
			featuredicon.setImageResource(R.drawable.club_offers_apgreen);
		} else if (list.get(position).getPartnerLevelName().contains("Silver Partner")) {
			featuredicon.setImageResource(R.drawable.club_offers_apgrey);
		} else if (list.get(position).getPartnerLevelName().contains("Bronze Partner")) {
			featuredicon.setImageResource(R.drawable.club_offers_apbrown);
		} else {
			featuredicon.setImageResource(R.drawable.club_offers_apblue);
		}

		// The placeholder goes first so that an empty path keeps no logo from the deal this row
		// held before. Spaces in the path are escaped as %20.
		thumbicon.setImageResource(R.drawable.thumb_cell_item);
		if (list.get(position).getLogoPath().length() > 0) {
			ImageLoaderManager.getImageLoaderObj(activity.getApplicationContext()).DisplayImage(
					list.get(position).getLogoPath().replaceAll(" ", "%20"), thumbicon);
		}
		// Requests a redraw of the row after its views have been filled.
		v.invalidate();
		return v;
	}
}
