/*
 * Lists destination names in rows that alternate between two backgrounds by position. A view
 * holder is built once for each newly inflated row and stored as the row's tag, so a recycled row
 * reuses its looked-up views instead of searching for them again.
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
import com.fenvora.pilotclub.dao.OAssetsDAO;

import java.util.List;

public class OutStationAssetsAdapter extends ArrayAdapter<OAssetsDAO>{

	List<OAssetsDAO> list;
	Activity act;
	
	public OutStationAssetsAdapter(Activity context, List<OAssetsDAO> objects) {
		
		super(context, R.layout.cell_item_news, objects);
		
		this.list = objects;
		this.act = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		ViewHolder viewHolder = null;

		if(row==null){
			
			LayoutInflater inflater = act.getLayoutInflater();
			
			row = inflater.inflate(R.layout.cell_item_ousource, null);
			viewHolder = new ViewHolder();
			viewHolder.destinationText = (TextView)row.findViewById(R.id.description);
			viewHolder.plusIcon = (ImageView)row.findViewById(R.id.plusminus);
			viewHolder.cellbg = (RelativeLayout)row.findViewById(R.id.cell_bg);
			row.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)row.getTag();
		}
		viewHolder.destinationText.setText(list.get(position).getDestinationName());
		
		// Positions 0 and 2 get blue and positions 1 and 3 purple; the background is set on every
		// call because a recycled row keeps its old one.
		if(position%2==0){
			viewHolder.cellbg.setBackgroundResource(R.drawable.outstaion_assets_blue);
		}else{
			viewHolder.cellbg.setBackgroundResource(R.drawable.outstaion_assets_purple);
			
		}
		return row;
	}
	
	/**
	 * Filled when a row is inflated and read back from the row's tag on every later reuse of that
	 * row.
	 */
	class ViewHolder{
	
		protected  TextView destinationText;
		protected ImageView plusIcon;
		protected RelativeLayout cellbg;
	}
}
