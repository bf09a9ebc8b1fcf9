/* Stand-in for Google Play services maps (a Google service and renderer that cannot be had here): called members only. */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows a plain view where the map would be; getMap() gives the GoogleMap that keeps what is put on it. */
public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A coloured blank view where Google's fragment renders the map.
		View view = new View(getActivity());
		view.setBackgroundColor(Color.rgb(170, 211, 223));
		return view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
