/*
 * Binds a list of SideMenuItem entries to side menu cells and sends taps on an entry's label to
 * menuClick. getView reuses cells through a ViewHolder kept in each cell's tag and picks one of
 * three looks by the entry's username: "browse" shows the browse bar, "row" shows a separator
 * background, and any other name shows the label and icon. menuClick maps a numbered position to a
 * screen, starting it from the static MainActivity.mainActivity with no transition and finishing
 * that activity.
 */
package com.fenvora.pilotclub.slidermenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.pilotclub.AboutUs;
import com.fenvora.pilotclub.Clubs;
import com.fenvora.pilotclub.Deals;
import com.fenvora.pilotclub.FavouriteActivity;
import com.fenvora.pilotclub.Login;
import com.fenvora.pilotclub.MainActivity;
import com.fenvora.pilotclub.NearMe;
import com.fenvora.pilotclub.News;
import com.fenvora.pilotclub.OutStationAssets;
import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.Setting;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.NetworkManager;

import java.util.ArrayList;

public class SidemenuAdapter extends ArrayAdapter<SideMenuItem> {
	private ArrayList<SideMenuItem> menuItems;
	private Activity activity;

	/**
	 * The same list goes to ArrayAdapter and is kept as menuItems, so both read one list.
	 */
	public SidemenuAdapter(Activity a, int textViewResourceId,
			ArrayList<SideMenuItem> objects) {
		super(a, textViewResourceId, objects);
		menuItems = objects;
		activity = a;
	}

	/**
	 * Caches the three child views of a freshly inflated cell; it is stored as the cell's tag so
	 * recycled cells skip the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView username;
		public ImageView image;
		public ImageView browse_bar;

	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// convertView is null when the list has no recycled cell to hand back; only then is the
		// layout inflated and a holder built.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the root's layout_ attributes in the XML are ignored and
			// the list gives the cell default layout params.
			v = vi.inflate(R.layout.sidemenu_cell, null);
			holder = new ViewHolder();
			holder.username = (TextView) v.findViewById(R.id.menuName);

			holder.image = (ImageView) v.findViewById(R.id.icon_side);
			holder.browse_bar = (ImageView) v.findViewById(R.id.browse_bar);
			
			// Child views are made non-clickable and non-focusable so that a tap on the row can
			// reach the ListView's item click listener instead of being taken by a child.
			holder.browse_bar.setClickable(false);
			holder.image.setClickable(false);
			holder.username.setClickable(false);
			

			holder.browse_bar.setFocusable(false);
			holder.image.setFocusable(false);
			holder.username.setFocusable(false);
			

			holder.browse_bar.setFocusableInTouchMode(false);
			holder.image.setFocusableInTouchMode(false);
			holder.username.setFocusableInTouchMode(false);
			
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();
		
		v.postInvalidate();

		// Repeated for recycled cells too; the click listener set further down makes the label
		// clickable again each time, so only the label's taps go to menuClick.
		holder.browse_bar.setClickable(false);
		holder.image.setClickable(false);
		holder.username.setClickable(false);
		
		

		holder.browse_bar.setFocusable(false);
		holder.image.setFocusable(false);
		holder.username.setFocusable(false);
		

		holder.browse_bar.setFocusableInTouchMode(false);
		holder.image.setFocusableInTouchMode(false);
		holder.username.setFocusableInTouchMode(false);
		

		SideMenuItem menuItem = menuItems.get(position);

		if (menuItem != null) {
			
			// Compared case-insensitively, so "Browse" or "BROWSE" also take this branch; an entry
			// with a null username throws NullPointerException here.
			if (menuItem.username.equalsIgnoreCase("browse")) {
				Log.e("aw", "checking"  + menuItem.username + " set browse bg");
				holder.browse_bar.setVisibility(View.VISIBLE);
				v.findViewById(R.id.menu_cell).setBackgroundResource(
						android.R.color.transparent);
				holder.username.setText("");
				holder.image
						.setBackgroundResource(android.R.color.transparent);
				holder.image.setVisibility(View.GONE);
			} else if (menuItem.username.equalsIgnoreCase("row")) {
				Log.e("aw", "checking" + menuItem.username + " set row bg");
				holder.browse_bar.setVisibility(View.GONE);
				v.findViewById(R.id.menu_cell).setBackgroundResource(
						R.drawable.main_menu_row);
				holder.username.setText("");
				holder.image.setVisibility(View.GONE);
			} else {
				// Each property that the browse and row branches change is set again here, because
				// a recycled cell may still carry one of those looks.
				holder.browse_bar.setVisibility(View.GONE);
				v.findViewById(R.id.menu_cell).setBackgroundResource(
						android.R.color.transparent);
				holder.username.setText(menuItem.username);
				holder.image
						.setBackgroundResource(android.R.color.transparent);
				holder.image.setImageResource(menuItem.imageResource);
				holder.image.setVisibility(View.VISIBLE);
			}
		}
		// position is captured here and numbered as menuClick tests it. ViewUtils' list has no browse
		// bar at 0, so its positions are one lower and get 1 added.
		final int item = menuItems.get(0).username.equalsIgnoreCase("browse") ? position : position + 1;
		holder.username.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Example: in ViewUtils' list NEAR ME sits at position 4, so item is 5 and
				// menuClick checks the network before opening NearMe.
				menuClick(item, parent.getContext());
			}
		});
		v.invalidate();
		return v;

	}

	/**
	 * Navigates by fixed position: 5 opens NearMe only with a network connection, 7 does nothing,
	 * and 10 clears the logged-in preference and opens Login. The navigating positions collapse the
	 * menu with checkExpand first. MainActivity.mainActivity must be set, since every navigating
	 * branch uses it.
	 */
	public void menuClick(int position, Context context) {
		// Screens are started and finished on the static MainActivity.mainActivity, not on the
		// context passed in; that context only builds the Intent.
		Activity act = MainActivity.mainActivity;
		Intent intents;
		if (position == 1) {

			Log.e("aw", "news intent set");
			MainActivity.checkExpand(MainActivity.mainActivity);
			intents = new Intent(context, News.class);
			act.startActivity(intents);
			// Passing 0 for both animations switches off the transition, and finish removes the
			// current screen so each menu jump replaces it rather than stacking on it.
			act.overridePendingTransition(0, 0);
			act.finish();

		} else if (position == 2) {
			
			MainActivity.checkExpand(MainActivity.mainActivity);
			
			intents = new Intent(context, FavouriteActivity.class);
			act.startActivity(intents);
			act.overridePendingTransition(0, 0);
			act.finish();


		} else if (position == 3) {
			
			MainActivity.checkExpand(MainActivity.mainActivity);
			
			intents = new Intent(context, Deals.class);
			act.startActivity(intents);
			act.overridePendingTransition(0, 0);
			act.finish();


		} else if (position == 4) {
			
			MainActivity.checkExpand(MainActivity.mainActivity);
			
				intents = new Intent(context, Clubs.class);
				act.startActivity(intents);
				act.overridePendingTransition(0, 0);
				act.finish();


		} else if (position == 5) {
			
			// Offline, nothing navigates: the menu is not collapsed, the current screen stays, and
			// only a toast is shown.
			if (NetworkManager.isConnectedToNetwork(act
					.getApplicationContext())) {
				
				
				MainActivity.checkExpand(MainActivity.mainActivity);
				
				intents = new Intent(context, NearMe.class);
				act.startActivity(intents);
				act.overridePendingTransition(0, 0);
				act.finish();
			
			} else {
				CommonFunctions.showToast(act, "Check Internet");
			}
		} else if (position == 6) {
			
			MainActivity.checkExpand(MainActivity.mainActivity);
			
			intents = new Intent(context, OutStationAssets.class);
			act.startActivity(intents);
			act.overridePendingTransition(0, 0);
			act.finish();


		} else if (position == 7) {

		} else if (position == 8) {
			
			MainActivity.checkExpand(MainActivity.mainActivity);
			
			intents = new Intent(context, Setting.class);
			act.startActivity(intents);
			act.overridePendingTransition(0, 0);
			act.finish();


		} else if (position == 9) {
			
			MainActivity.checkExpand(MainActivity.mainActivity);
			
			intents = new Intent(context, AboutUs.class);
			act.startActivity(intents);
			act.overridePendingTransition(0, 0);
			act.finish();


		} else if (position == 10) {
			MainActivity.checkExpand(MainActivity.mainActivity);
			// The logged-in preference is cleared before Login starts and before the current
			// screen finishes.
			AppPreferences.setBoolean("logged-in", false, act.getApplicationContext());
			
			intents = new Intent(context, Login.class);
			act.startActivity(intents);
			act.overridePendingTransition(0, 0);
			act.finish();

		}

	}

}
