/*
 * Binds each NewsDAO of the list to a cell_item_news row, reusing a recycled row when the list
 * view offers one. Text fields are copied straight from the record, and the cover is reset to a
 * placeholder before a load by URL is asked of ImageLoaderManager.
 */
package com.fenvora.pilotclub.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.NewsDAO;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;

import java.util.List;

/**
 * News rows: title, summary, publish date and cover. Keeps the caller's list, so rows follow its
 * changes after notifyDataSetChanged.
 */
public class NewsAdapter extends ArrayAdapter<NewsDAO> {
	List<NewsDAO> list;
	Activity activity;

	public NewsAdapter(Activity activity, List<NewsDAO> list) {
		super(activity, R.layout.cell_item_news, list);
		this.list = list;
		this.activity = activity;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the list view attaches the row itself; layout params on
			// the row layout's root are not applied this way.
			v = vi.inflate(R.layout.cell_item_news, null);
		}
		TextView title = (TextView) v.findViewById(R.id.NewsTitle);
		TextView summary = (TextView) v.findViewById(R.id.NewsDes);
		TextView date = (TextView) v.findViewById(R.id.NewsDate);
		ImageView cover = (ImageView) v.findViewById(R.id.imageView2);

		title.setText(list.get(position).getNewsTitle());
		summary.setText(list.get(position).getNewsSummary());
		date.setText(list.get(position).getPublishDate());

		// The placeholder goes first, so a recycled row never keeps the previous item's cover.
		cover.setImageResource(R.drawable.thumb_cell_item);
		// An empty cover string skips the load, and the row keeps the placeholder.
		if (list.get(position).getImageCover().length() > 0) {
			// Spaces are encoded before loading, so "a b.jpg" becomes "a%20b.jpg"; no other
			// character is changed.
			ImageLoaderManager.getImageLoaderObj(activity.getApplicationContext()).DisplayImage(
					list.get(position).getImageCover().replaceAll(" ", "%20"), cover);
		}
		return v;
	}
}
