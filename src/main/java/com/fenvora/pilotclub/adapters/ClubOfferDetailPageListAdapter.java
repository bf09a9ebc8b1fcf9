/*
 * Binds each DealsDAO in the list to a deal-offer row that shows the deal name and discount
 * percent, with the row background alternating by position. Rows are recycled through a ViewHolder
 * kept in the row's tag. A click on the row background sets two static flags on ClubsDetails and
 * Deals, then opens DealsDetails for that deal's id.
 */
package com.fenvora.pilotclub.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvora.pilotclub.ClubsDetails;
import com.fenvora.pilotclub.Deals;
import com.fenvora.pilotclub.DealsDetails;
import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.DealsDAO;
import com.fenvora.pilotclub.datamanager.Globals;
import com.fenvora.pilotclub.engine.util.CommonFunctions;

import java.util.List;

public class ClubOfferDetailPageListAdapter extends ArrayAdapter<DealsDAO> {
	List<DealsDAO> list;
	Activity activity;

	public ClubOfferDetailPageListAdapter(Activity activity,
			List<DealsDAO> list) {
		super(activity, R.layout.cell_items_deal_offers_detailpage, list);
		this.list = list;
		this.activity = activity;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById; it is stored with setTag
	 * and read back with getTag.
	 */
	class ViewHolder {
		protected RelativeLayout cellbg;
		protected TextView dealname;
		protected TextView dealdiscount;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {

			LayoutInflater inflator = activity.getLayoutInflater();
			convertView = inflator.inflate(R.layout.cell_items_deal_offers_detailpage, null);
			viewHolder = new ViewHolder();
			viewHolder.cellbg = (RelativeLayout) convertView.findViewById(R.id.cell_bg);
			viewHolder.dealname = (TextView) convertView.findViewById(R.id.title);
			viewHolder.dealdiscount = (TextView) convertView.findViewById(R.id.description);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Even positions get the blue asset and odd ones get purple, so positions 0, 1, 2 give
		// blue, purple, blue.
		if (position % 2 == 0) {
			viewHolder.cellbg.setBackgroundResource(R.drawable.outstaion_assets_blue);
		} else {
			viewHolder.cellbg.setBackgroundResource(R.drawable.outstaion_assets_purple);
		}
		viewHolder.dealname.setText(list.get(position).getDealName());
		viewHolder.dealdiscount.setText(list.get(position).getDiscountPercent());

		// A new listener is set on every bind and replaces the one left by the row's previous
		// item, so the captured final position is the one the row now shows.
		viewHolder.cellbg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ClubsDetails.fromClubs = true;
					Deals.isSearchPerformed = false;
					// The deal id must parse as an int. A non-numeric or null id throws inside the
					// try, and the user sees the "Detail not available" toast instead.
					activity.startActivity(
							new Intent(activity, DealsDetails.class).putExtra(Globals.INTENT_ITEM_POSITION,
									Integer.parseInt(list.get(position).getDealId())));
					// This call comes straight after startActivity so that the hold animation
					// applies to this launch.
					activity.overridePendingTransition(R.anim.hold, R.anim.hold);
					
				} catch (Exception e) {
					 e.printStackTrace();
					CommonFunctions.showToast(activity, "Detail not available");
				}

			}

		});
		return convertView;

	}

}
