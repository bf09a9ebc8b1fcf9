/*
 * Binds each DealsDetailsDAO to the shared deal/offer row layout. Each row shows the deal name,
 * the discount, the distance, a partner-level badge, a background chosen from the category, and a
 * logo loaded through ImageLoaderManager. Rows are recycled through a ViewHolder kept in the row
 * tag. Because of this, the badge, background and thumbnail are each reset or overwritten on every
 * bind so that no earlier deal's look carries over.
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
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;

import java.util.List;

public class DealsAdapter extends ArrayAdapter<DealsDetailsDAO> {
	List<DealsDetailsDAO> list;
	Activity activity;

	public DealsAdapter(Activity activity, List<DealsDetailsDAO> list) {
		super(activity, R.layout.cell_items_deal_offers, list);
		this.list = list;
		this.activity = activity;
	}

	/**
	 * Holds the child views found once when a row is inflated. It is attached with setTag and
	 * recovered with getTag on reuse.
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
		// The discount text is used as given with " Discount" appended, so "20%" shows as "20%
		// Discount".
		viewHolder.description.setText(list.get(position).getDiscountPercent() + " Discount");
		viewHolder.title.setText(list.get(position).getDealName());
		// An empty distance shows "Distance N/A". Otherwise the text must parse as a double, which
		// is passed to CommonFunctions.round with 2, and " KM" is appended.
		if (CommonFunctions.isEmpty(list.get(position).getDistance())) {
			viewHolder.distance.setText("Distance N/A");
		} else {
		viewHolder.distance.setText((CommonFunctions.round((Double.parseDouble(list.get(position).getDistance())), 2))
				+ " KM");
		}
		// The badge is chosen by the first level name contained, in the order Gold, Silver,
		// Bronze. The else branch gives the blue badge to any other level, so each bind sets a
		// badge image.
		if (list.get(position).getPartnerLevelName().contains("Gold Partner")) {
			viewHolder.featuredicon.setImageResource(R.drawable.club_offers_apgreen);
		} else if (list.get(position).getPartnerLevelName().contains("Silver Partner")) {
			viewHolder.featuredicon.setImageResource(R.drawable.club_offers_apgrey);
		} else if (list.get(position).getPartnerLevelName().contains("Bronze Partner")) {
			viewHolder.featuredicon.setImageResource(R.drawable.club_offers_apbrown);
		} else {
			viewHolder.featuredicon.setImageResource(R.drawable.club_offers_apblue);
		}
		
		// Clearing first means a category matching no branch shows no background, rather than the
		// colour of the deal the row last held.
		viewHolder.cellbg.setBackgroundResource(0);
		// The test is contains, so "Restaurants" also matches here and gets red. Tests run in
		// order, and the first match wins.
		if (list.get(position).getCategoryName().contains("Restaurant")) {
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

		// Spaces are escaped as %20. The placeholder goes first, so an empty path never leaves the
		// previous deal's logo on a recycled row.
		viewHolder.thumbicon.setImageResource(R.drawable.thumb_cell_item);
		if (list.get(position).getLogoPath().length() > 0) {
			ImageLoaderManager.getImageLoaderObj(activity.getApplicationContext()).DisplayImage(
					list.get(position).getLogoPath().replaceAll(" ", "%20"), viewHolder.thumbicon);
		}

		return convertView;

	}

}
