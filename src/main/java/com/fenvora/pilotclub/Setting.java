/*
 * Lets the user pick a location country from a spinner filled from DataFactory.getCountries(),
 * with "Select Location" at index 0, so country i sits at spinner position i+1. The spinner opens
 * on the saved "selected_country" preference, or on the entry named UAE when none is saved.
 * Picking a different country only sets location_change. The button then saves the country and
 * starts ChangeLocaitonAsync, and continuetoDeals resets the cached deals, clubs and their
 * counters before opening Deals.
 */
package com.fenvora.pilotclub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.fenvora.pilotclub.async.ChangeLocaitonAsync;
import com.fenvora.pilotclub.async.CountryAsync;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.engine.util.AppPreferences;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.slidermenu.SliderAnimation;

import java.util.ArrayList;

public class Setting extends MainActivity {

	Spinner category_spinner;
	ArrayList<String> cat_list;
	ArrayAdapter<String> category_adapter;
	/**
	 * A spinner position, one ahead of the countries list index because of the placeholder at
	 * index 0.
	 */
	private int selectedposition = 0;
	final Handler mHandler = new Handler();
	/**
	 * True only while the spinner shows a country other than the one DataFactory currently holds.
	 */
	private boolean location_change = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout baseLayout = (LinearLayout) findViewById(R.id.include);
		RelativeLayout currentLayout = new RelativeLayout(this);

		RelativeLayout container = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.activity_setting, null);

		baseLayout.addView(container);
		// The task is started without waiting, so the loop below reads whatever
		// DataFactory.getCountries() holds at this moment.
		new CountryAsync(getApplicationContext()).execute();
		category_spinner = (Spinner) findViewById(R.id.spinner1);
		cat_list = new ArrayList<String>();
		cat_list.add("Select Location");
		String selectedcountry = AppPreferences.getString("selected_country",getApplicationContext());
		for (int ij = 0; ij < DataFactory.getCountries().size(); ij++) {
			cat_list.add(DataFactory.getCountries().get(ij).getCountryName());
			// With no saved country, UAE is the default; if no name matches, selectedposition
			// stays 0 and the placeholder shows. Example: countries [Oman, UAE] give items [Select
			// Location, Oman, UAE] and selectedposition 2.
			if(selectedcountry.equals("")){
				if(DataFactory.getCountries().get(ij).getCountryName().equalsIgnoreCase("uae"))
				{
					selectedposition=ij+1;
				}
			}else{
				if(DataFactory.getCountries().get(ij).getCountryName().equalsIgnoreCase(selectedcountry))
				{
					selectedposition=ij+1;
				}
			}
		}

		category_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cat_list);
		category_spinner.setAdapter(category_adapter);
		category_spinner.setSelection(selectedposition);//set old selected item
		category_spinner.setSelection(selectedposition, false);//set old selected item
		category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position!=0){
					// position-1 maps back to the countries list, and picking the current country
					// again clears the flag.
					if(!DataFactory.getSELECTED_COUNTRY(getApplicationContext()).equalsIgnoreCase(DataFactory.getCountries().get(position-1).getCountryName()))
					{
					location_change = true;
					// selectedposition changes only on a real change, and the button reads the
					// chosen country at selectedposition-1.
					selectedposition = position;
					}
					else{
					location_change = false;
					}
					}else{
					location_change = false;
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		findViewById(R.id.button1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Without a change, the saved country is left alone and a toast points the
						// user to the menu.
						if(location_change){
						DataFactory.setSELECTED_COUNTRY(getApplicationContext(),DataFactory.getCountries().get(selectedposition-1).getCountryName());
						new ChangeLocaitonAsync(Setting.this).execute();
						} else{
							CommonFunctions.showToast(getApplicationContext(), "You didn't change your Location,\nUse Menu to continue");
						}
					}
				});
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onDestroy() {
		// Resets the static SliderAnimation.menuOut flag to false when this screen is destroyed.
		SliderAnimation.menuOut = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void continuetoDeals(boolean success) {

		// Clears the cached deals and clubs and sets both start counts to 1 and both end counts to
		// 10, then opens Deals and finishes this screen.
		if (success) {
			DataFactory.getDeals().clear();
			DataFactory.getClubs().clear();
			DataFactory.setCLUBS_START_COUNT(getApplicationContext(), 1);
			DataFactory.setCLUBS_END_COUNT(getApplicationContext(), 10);
			DataFactory.setDEALS_START_COUNT(getApplicationContext(), 1);
			DataFactory.setDEALS_END_COUNT(getApplicationContext(), 10);
			Intent intents = new Intent(context, Deals.class);
			overridePendingTransition(0, 0);
			startActivity(intents);
			finish();

		} else
			Log.e("aw setting", "location chagned fails");
	}

}
