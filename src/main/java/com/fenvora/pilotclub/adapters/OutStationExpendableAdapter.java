/*
 * Turns a list of OAssetsDAO into a two-level list: each group shows a destination name with a
 * plus or minus icon by expanded state, and its children are rendered pieces of that record's
 * description. Every child count, child lookup and child view splits the description again through
 * assets, so nothing is cached and a changed record shows on the next redraw.
 */
package com.fenvora.pilotclub.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.OAssetsDAO;

import java.util.List;

/**
 * One group per destination, labelled with its name; its children are the assets, i.e. the
 * "\n"-separated parts of the merged asset description. Keeps the caller's list, so groups follow
 * its changes after notifyDataSetChanged.
 */
public class OutStationExpendableAdapter extends BaseExpandableListAdapter {

	List<OAssetsDAO> list;
	Activity act;

	public OutStationExpendableAdapter(Activity context, List<OAssetsDAO> objects) {
		this.list = objects;
		this.act = context;
	}

	/**
	 * split drops trailing empty parts but keeps leading and middle ones: "a\nb\n" gives 2
	 * children, "a\n\nb" gives 3, and an empty description gives one empty child.
	 */
	private String[] assets(int groupPosition) {
		return list.get(groupPosition).getAssetDescription().split("\n");
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return assets(groupPosition).length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return assets(groupPosition)[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; hasStableIds reports false, so the list does not rely on
		// them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = act.getLayoutInflater().inflate(R.layout.outstation_groupcell, null);
		}
		((TextView) row.findViewById(R.id.lblListHeader)).setText(list.get(groupPosition).getDestinationName());
		((ImageView) row.findViewById(R.id.plusminus)).setImageResource(
				isExpanded ? R.drawable.outstaion_assets_minus : R.drawable.outstaion_assets_plus);
		// Groups alternate like the rows of OutStationAssetsAdapter: even blue, odd purple.
		row.findViewById(R.id.cell_bg).setBackgroundResource(
				groupPosition % 2 == 0 ? R.drawable.outstaion_assets_blue : R.drawable.outstaion_assets_purple);
		return row;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Each part is parsed as HTML, so tags in the description are rendered rather than shown
		// as text.
		View row = convertView;
		if (row == null) {
			row = act.getLayoutInflater().inflate(R.layout.cell_item_outstationasset, null);
		}
		((TextView) row.findViewById(R.id.description)).setText(Html.fromHtml(assets(groupPosition)[childPosition]));
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children take no clicks or selection.
		return false;
	}
}
