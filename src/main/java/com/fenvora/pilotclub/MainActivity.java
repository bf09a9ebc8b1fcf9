/*
 * Base screen holding a top bar and a sliding panel that moves aside to reveal a left menu
 * fragment. checkExpand toggles the static isExpanded flag. Opening puts a new LeftMenuFragment
 * into menuPanel and runs ExpandAnimation; closing runs CollapseAnimation and removes focus from
 * the menu search box. The toggle fires on a menu-button touch, a horizontal fling on the top bar,
 * and Back while the menu is open. Static fields are shared by every screen that extends this one,
 * such as News, and onResume starts a relogin when the logged-in user's details are missing.
 */
package com.fenvora.pilotclub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.slidermenu.CollapseAnimation;
import com.fenvora.pilotclub.slidermenu.ExpandAnimation;

public class MainActivity extends FragmentActivity {
	 /**
	  * Reassigned in both onCreate and onResume, so it points to the screen most recently created
	  * or resumed; checkExpand and reLogin are handed this value.
	  */
	 public static FragmentActivity mainActivity;
	 
	private RelativeLayout headerPanel;
	RelativeLayout.LayoutParams headerPanelParameters;
	LinearLayout.LayoutParams listViewParameters;
	private ImageView menuRightButton, menuViewButton;
	LinearLayout menuRightLayout;
	FrameLayout.LayoutParams menuPanelParameters;
	/**
	 * Static so that the static checkExpand can animate it. Each new screen's onCreate replaces it
	 * with that screen's panel.
	 */
	private static LinearLayout slidingPanel;
	FrameLayout.LayoutParams slidingPanelParameters;
	private static int panelWidth;
	private static int panelWidth1;
	/**
	 * One flag shared by all screens, true while the menu is open. onCreate does not reset it, so
	 * a new screen starts with whatever state the previous one left.
	 */
	public static boolean isExpanded;
	
	public static Context context;
	private DisplayMetrics metrics;
	public static ImageView dummylogo;

	public static Activity deals_activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layer_stack);
		dummylogo = (ImageView) findViewById(R.id.dummylogo);
		View topBar = (findViewById(R.id.top_bar));
		topBar.setOnTouchListener(new SwipeDetect());
		Log.e("aw", "MainActivity onCreate");
		context = this;
		mainActivity = this;
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Both values are 85% of the screen width. On a 1080 px wide screen they are -918 and 918,
		// and panelWidth1 is the distance handed to both animations.
		panelWidth = (int) ((metrics.widthPixels * -0.85));
		panelWidth1 = (int) ((metrics.widthPixels * 0.85));
		headerPanel = (RelativeLayout) findViewById(R.id.top_bar);
		headerPanelParameters = (RelativeLayout.LayoutParams) headerPanel
				.getLayoutParams();
		// The header and sliding panel are set to the full screen width so they keep their size
		// while shifted sideways by 85%.
		headerPanelParameters.width = metrics.widthPixels;
		headerPanel.setLayoutParams(headerPanelParameters);

		slidingPanel = (LinearLayout) findViewById(R.id.slidingPanel);
		slidingPanelParameters = (FrameLayout.LayoutParams) slidingPanel
				.getLayoutParams();
		slidingPanelParameters.width = metrics.widthPixels;
		slidingPanel.setLayoutParams(slidingPanelParameters);
		
		menuRightButton = (ImageView) findViewById(R.id.left_menu);
		// Toggles the menu on every touch event this listener receives. Returning false leaves the
		// event to the view's own handling.
		menuRightButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("MainActivity", "menu button touch");
				checkExpand(mainActivity);
				return false;
			}
		});

	}
	/**
	 * Hides the keyboard first, then flips isExpanded and either opens or closes the menu. Because
	 * it is static and reads static fields, it acts on the panel of the most recently created
	 * screen, whichever activity is passed in.
	 */
	public static void checkExpand(FragmentActivity act){
		hideSoftKey(act);
		if (!isExpanded) {
			isExpanded = true;
			Log.e("MainActivity", "menu button, isExpanded false");
			FragmentManager fragmentManager = act.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// A fresh fragment is created on every open, so the menu's contents are rebuilt each
			// time.
			fragmentTransaction.replace(R.id.menuPanel, new LeftMenuFragment());
			fragmentTransaction.commit();
			// Moves horizontally from 0 to 0.85 of the panel's own width with no vertical move;
			// the collapse uses the reverse range. The animation object is not kept anywhere.
			new ExpandAnimation(slidingPanel, panelWidth1, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.85f, Animation.ABSOLUTE, 0.0f,
					Animation.ABSOLUTE, 0.0f);
		} else {
			isExpanded = false;
			Log.e("MainActivity", "menu button, isExpanded true");
			new CollapseAnimation(slidingPanel, panelWidth1, Animation.RELATIVE_TO_SELF, 0.85f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f,
					Animation.ABSOLUTE, 0.0f);
			// menuSearchBox is a static field of LeftMenuFragment and stays null until the menu
			// has been built. Removing its focus on close stops it from holding keyboard focus
			// behind the panel.
			if(LeftMenuFragment.menuSearchBox!=null){
				if(LeftMenuFragment.menuSearchBox.isFocusable())
					LeftMenuFragment.menuSearchBox.setFocusable(false);
				else
					Log.e("MainActiivyt", "menu search box is already not focusable");
			}else
				Log.e("MainAcitivyt", "menu search box is null");
		}
	}
	/**
	 * Switches the window to keep the keyboard hidden, then closes any keyboard open for the
	 * focused view. When nothing has focus, only the window mode changes.
	 */
	public static void hideSoftKey(Activity activity) {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View cur_focus = activity.getCurrentFocus();
		if (cur_focus != null) {
			inputManager.hideSoftInputFromWindow(cur_focus.getWindowToken(), 0);
		}
	}
	@Override
	public void onBackPressed() {
		// With the menu closed, Back asks whether to exit the app; with the menu open, Back only
		// closes the menu.
		if(!isExpanded){
			// The dialog is built on the static context, which is the most recently created
			// screen.
			AlertDialog.Builder myBuilder = new AlertDialog.Builder(context);
			myBuilder.setTitle(getString(R.string.exit_app_text));
			myBuilder.setCancelable(true);
			// Yes button
			myBuilder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// System.exit(0) ends the whole process at this point.
							System.exit(0);
							Intent intent = new Intent();
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							finish();
						}
					});
			// No Button
			myBuilder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = myBuilder.create();
			alert.show();
		}else
			checkExpand(mainActivity);
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		// Re-points the shared reference to this screen when the user returns to it from another
		// one.
		mainActivity = this;
		
		// The session counts as valid only when a login user exists and has a non-empty first
		// name. Otherwise the user sees a toast and a relogin starts on this screen.
		if(DataFactory.getLoginUser()!=null && DataFactory.getLoginUser().getFname()!=null && DataFactory.getLoginUser().getFname().length()>0 ){
			Log.e("MainActivity onResume()","member id: "+DataFactory.getLoginUser().getMember_id() );
			Log.e("MainActivity onResume()","avatar linK : "+DataFactory.getLoginUser().getMember_photo_fpath() );
		}
		else{
			CommonFunctions.showToast(getApplicationContext(), "Your session expired on while application is running on background. Please wait for a while.");
			Login.reLogin(mainActivity);
		}
	}
	public void callZoom(){
		Log.e("aw","iamge zoom called");
	
	}
	public void onSwipeTop() {
	}
	public void onSwipeRight(){
		try{
			Log.e("aw menu", "swiped to right");
			checkExpand(mainActivity);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	public void onSwipeLeft() {
		try{
			Log.e("aw menu", "swiped to left");
			checkExpand(mainActivity);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public void onSwipeBottom() {
	}	
	/**
	 * Every touch on the top bar logs, calls callZoom, and passes the event to the
	 * GestureDetector. The detector's return value decides whether the touch is consumed.
	 */
	public class SwipeDetect implements View.OnTouchListener{
		private final GestureDetector gestureDetector;
		public SwipeDetect(){
			gestureDetector = new GestureDetector(new GestureListener());
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.e("aw menu","on touch");
			callZoom();
	        return gestureDetector.onTouchEvent(event);			
		}
		private final class GestureListener extends GestureDetector.SimpleOnGestureListener{ 
			/**
			 * With both thresholds at zero, any fling with some horizontal movement and a nonzero
			 * horizontal speed counts as a swipe.
			 */
			private static final int SWIPE_THRESHOLD = 0;
			private static final int SWIPE_VELOCITY_THRESHOLD = 0;
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			} 
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				Log.e("aw menu","on fling");
		          try {
		              float diffY = e2.getY() - e1.getY(); 
		              float diffX = e2.getX() - e1.getX();
		              Log.e("aw menu","on fling"+diffX);
		              // A fling counts as horizontal only when the sideways distance exceeds the
		              // vertical one. For example, from (100,200) to (40,230) diffX is -60 and
		              // diffY is 30, so it is horizontal and leftward and calls onSwipeRight. Both
		              // directions call checkExpand, so any horizontal fling toggles the menu.
		              if (Math.abs(diffX) > Math.abs(diffY)) {
		                  if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
		                      if (diffX > 0) {
		                          onSwipeLeft();
		                      } 
		                      else {
		                    	  onSwipeRight();
		                      }
		                  }
		              } else {
		            	  Log.e("aw menu", "up/down using Scroll for brandDescrip in FD");
		              }               
		          } 
		          catch (Exception exception) {
		              exception.printStackTrace();
		          }	          
				return false;
			}
		}
	} 
}
