/*
 * Builds the side menu from a fixed list of ten entries, binds it through SidemenuAdapter and
 * reacts to row taps by list position. For most entries a tap does not open the screen: it stores
 * the target Intent in the public static field intents, sets notOnClick and creates a
 * SliderAnimation on ll and menu. Sign out instead clears the login flag and opens Login at once.
 * Positions here count from 0, one lower than the numbers SidemenuAdapter.menuClick tests.
 */
package com.fenvora.pilotclub.slidermenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvora.pilotclub.AboutUs;
import com.fenvora.pilotclub.Clubs;
import com.fenvora.pilotclub.Deals;
import com.fenvora.pilotclub.FavouriteActivity;
import com.fenvora.pilotclub.Login;
import com.fenvora.pilotclub.NearMe;
import com.fenvora.pilotclub.News;
import com.fenvora.pilotclub.OutStationAssets;
import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.Setting;
import com.fenvora.pilotclub.engine.util.AppPreferences;

import java.util.ArrayList;

/**
 * Contains view related utilities.
 */
public class ViewUtils {
	static SliderAnimation.AnimParams animParams  = new SliderAnimation.AnimParams();
	/**
	 * Replaced by each initListView call, so it refers to the adapter of the most recently built
	 * list.
	 */
	private static SidemenuAdapter _adapter ;
	static View app ;
	/**
	 * Set true by every tap except those at positions 6 and 9; nothing in this class sets it back
	 * to false.
	 */
	public static boolean notOnClick ;
	/**
	 * Overwritten by taps at positions 0 to 5, 7 and 8; other taps leave the previous Intent in
	 * place.
	 */
	public static Intent intents;

	private ViewUtils() {}

	/**
	 * Prints an {@link View} to the console.
	 * 
	 * <p>
	 * Intended for debugging, but can be used like:
	 * 
	 * <pre>
	 * ViewUtils.printView(&quot;content&quot;, findViewById(R.id.content));
	 * </pre>
	 * 
	 * @param msg
	 *            message
	 * @param v
	 *            view
	 */
	public static void printView(String msg, View v) {
		System.out.println(msg + "=" + v);
	}

	/**
	 * Fills the side menu list and handles taps on its items; tapping an
	 * item stores the target intent and starts the slider animation.
	 */
	public static void initListView(final Context context, ListView listView,
			String prefix, int numItems, int layout, String viewParent,
			LinearLayout ll, LinearLayout menu) {

		// context must be an Activity; any other Context makes this cast throw ClassCastException.
		Activity activity = (Activity) context;

		// Insertion order fixes the positions tested in the click handler: NEWS 0, FAVOURITES 1,
		// DEALS 2, CLUBS 3, NEAR ME 4, OUTSTATION ASSETS 5, row 6, Settings 7, About 8, Sign out
		// 9; adding an entry shifts every later case.
		ArrayList<SideMenuItem> listItems = new ArrayList<SideMenuItem>();

		
		 SideMenuItem side = new SideMenuItem("NEWS", "",
		 R.drawable.main_menu_news);

		
		listItems.add(side);

		side = new SideMenuItem("FAVOURITES", "", R.drawable.main_menu_fav);

		listItems.add(side);
		side = new SideMenuItem("DEALS", "", R.drawable.main_menu_deals);

		listItems.add(side);
		side = new SideMenuItem("CLUBS", "", R.drawable.main_menu_clubs);

		listItems.add(side);
		side = new SideMenuItem("NEAR ME", "", R.drawable.main_menu_nearme);

		listItems.add(side);
		side = new SideMenuItem("OUTSTATION ASSETS", "",
				R.drawable.main_menu_outstation);

		listItems.add(side);

		// The adapter draws "row" as a separator with no label or icon, and the click handler does
		// nothing for its position 6.
		side = new SideMenuItem("row", "", R.drawable.main_menu_row);
		listItems.add(side);
		side = new SideMenuItem("Settings", "", R.drawable.main_menu_settings);
		listItems.add(side);
		side = new SideMenuItem("About", "", R.drawable.main_menu_aboutus);
		listItems.add(side);
		side = new SideMenuItem("Sign out", "", R.drawable.main_menu_signout);
		listItems.add(side);

		_adapter = new SidemenuAdapter(activity, R.layout.sidemenu_cell,
				listItems);

		

		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Shadows the outer context with the tapped view's; it builds each Intent and, for
				// Sign out, is cast to Activity to finish it.
				Context context = view.getContext();
				// This switch only writes log lines and has no effect on which screen is chosen.
				switch (position) {
				case 0:
					Log.e("aw", "news intent set");
					break;
				case 1:
					Log.e("aw", "news intent set");
					break;
				case 2:
					Log.e("aw", "news intent set");
					break;

				default:
					break;
				}

				if(position == 0)
					{
					Log.e("aw", "news intent set");
					intents = new Intent(context, News.class);
					// News, Near Me and Outstation Assets get only NO_ANIMATION; Favourites,
					// Deals, Clubs, Settings and About also get CLEAR_TOP, NEW_TASK and
					// SINGLE_TOP, so if the target already runs in the task, the activities above
					// it are closed and it is brought forward instead of a new copy being stacked.
					intents.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					notOnClick = true;
					// The SliderAnimation object is not kept; it is created with ll and menu as
					// captured from initListView's arguments.
					new SliderAnimation(context,ll,menu);
					}
				
				
				else if(position == 1){
					intents = new Intent();
					intents.setClass(context, FavouriteActivity.class);
                	intents.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                	notOnClick = true;
                	new SliderAnimation(context,ll,menu);
				}
				else if(position == 2){
					intents = new Intent();
					intents.setClass(context, Deals.class);
                	intents.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                	notOnClick = true;
                	new SliderAnimation(context,ll,menu);
				}
				else if(position == 3){
					intents = new Intent();
					intents.setClass(context, Clubs.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                	intents.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                	notOnClick = true;
                	new SliderAnimation(context,ll,menu);
				}
				else if(position == 4){
					 intents = new Intent();
			         intents.setClass(context, NearMe.class);
			         intents.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			         notOnClick = true;
						new SliderAnimation(context,ll,menu);
				}
				else if(position == 5){
					 intents = new Intent();
			         intents.setClass(context, OutStationAssets.class);
			         intents.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			         notOnClick = true;
						new SliderAnimation(context,ll,menu);
				}
				else if(position == 6){
					
				}
				else if(position == 7){
					intents = new Intent();
                	intents.setClass(context, Setting.class);
                	intents.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                	notOnClick = true;
                	new SliderAnimation(context,ll,menu);
				}
				else if(position == 8){
					// About is index 8. Index 9, Sign out, clears the logged-in preference, opens
					// Login and finishes the activity, with no animation.
					intents = new Intent();
                	intents.setClass(context, AboutUs.class);
                	intents.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                	notOnClick = true;
                	new SliderAnimation(context,ll,menu);
				}
				else if(position == 9){
					// Unlike the other entries, this leaves intents and notOnClick untouched and
					// creates no SliderAnimation.
					AppPreferences.setBoolean("logged-in", false, context.getApplicationContext());
					context.startActivity(new Intent(context, Login.class));
					((Activity) context).finish();
				}
				else{
					
					// None of the ten entries built above reaches this branch; it would animate
					// the menu without storing a new Intent.
					notOnClick = true;
			    	
			    	new SliderAnimation(context,ll,menu);
					Log.e("aw", "menu list item cliick position : " + position);
				}
				
			}
		});

	}
}
