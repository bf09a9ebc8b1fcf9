/*
 * Loads the member's favourite clubs and deals into the shared favourites list in DataFactory,
 * then asks FavouriteActivity to show them. onPreExecute shows a cancellable progress dialog and
 * opens the local database on the UI thread. doInBackground has two paths. With the argument
 * "fromDB" it reads favourites straight from the database. Otherwise, when online, it fetches them
 * from the server, clears the stored favourite flags, saves the returned clubs and deals, and then
 * reads back from the database. onPostExecute closes the database opened in onPreExecute,
 * dismisses the dialog and publishes the result.
 */
package com.fenvora.pilotclub.async;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvora.pilotclub.FavouriteActivity;
import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.LocationManager;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.parsers.FavouriteParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ShowFavAsync extends AsyncTask<String, Void, ArrayList<FavouriteDAO>> {

	/**
	 * Activity used as the dialog and database context; it also receives the showDeals call once a
	 * non-null result arrives.
	 */
	FavouriteActivity act;
	ProgressDialog pg;
	int startCount = 0, endCount = 25;
	/**
	 * Opened in onPreExecute and used by doInBackground; dataBase is the handle returned by open,
	 * and both are closed in onPostExecute.
	 */
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	public ShowFavAsync(FavouriteActivity act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Loading Favourites...");
		pg.setCancelable(true);
		pg.show();
		dataSource = new EPCDataSource(act);
		dataBase = dataSource.open();
		super.onPreExecute();
	}

	@Override
	protected ArrayList<FavouriteDAO> doInBackground(String... params) {

		ArrayList<FavouriteDAO> favs = null;
		
		// The "fromDB" check ignores case and skips the network entirely. Any other first argument
		// takes the refresh path.
		if (params!=null && params[0].equalsIgnoreCase("fromDB")) {
			favs = dataSource.getFavfromDB();
			Log.e("fav async", "db return fav club/deal total : "
					+ favs.size());
		} else {
			try {
				BaseDownloader down = new BaseDownloader();
				// When offline, no request is made and the list still comes from the database
				// below, so the stored favourites are shown.
				if (NetworkManager.isConnectedToNetwork(act.getApplicationContext())) {
					// The query carries the member id, the auth key and the current latitude and
					// longitude, in that order.
					String url = URLManager.baseURL + URLManager.member_favourite_url
							+ "?MemberId=" + DataFactory.getLoginUser().getMember_id()
							+ "&AuthenticationKey=" + URLManager.auth_key
							+ "&Latitude=" + LocationManager.location.getLatitude()
							+ "&Longitude=" + LocationManager.location.getLongitude();
					String responsefromGet = down.getResponseFromGet(url);
					// A null or empty response leaves the stored flags untouched.
					if (responsefromGet != null
							&& responsefromGet.length() > 0) {
						FavouriteParser parser = new FavouriteParser();
						InputStream stream = new ByteArrayInputStream(
								responsefromGet.getBytes("UTF-8"));
						FavouriteDAO favourites = parser.parse(stream);

						// Both clears run before the saves, so the saves decide the final flags.
						// Their counts are only logged, and the variables are then reused for the
						// save results.
						int clubsMarkedUnfav = dataSource.updateAllClubsToUnfav();
						int dealsMarkedUnfav = dataSource.updateAllDealsToUnfav();
						Log.e("fav async","b4 db marking unfav club: " + clubsMarkedUnfav + " unfav deal: " + dealsMarkedUnfav);
						
						// A list with no items skips its save call, so the clear above stands for
						// that kind.
						if (favourites.getClubs().size()>0)
						clubsMarkedUnfav = dataSource.saveNewClubsToDB(favourites.getClubs());
						if (favourites.getDeals().size()>0)
						dealsMarkedUnfav = dataSource.saveDealDetailstoDB(favourites.getDeals());
						
						Log.e("fav async", "db marking fav sizes club: "
								+ favourites.getClubs().size() + " fav deal: "
								+ favourites.getDeals().size());
						Log.e("fav async", "db marking fav db return club : "
								+ clubsMarkedUnfav + "fav deal" + dealsMarkedUnfav);
						
					}
				}
				// Reached after a refresh or when offline. The returned list always comes from the
				// database, never straight from the parsed response.
				favs = dataSource.getFavfromDB();
				Log.e("fav async", "db return fav club/deal total : "
						+ favs.size());
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure yields null, which onPostExecute treats as leaving the shared list
				// and screen unchanged.
				favs = null;
			}
		}

		return favs;

	}

	@Override
	protected void onPostExecute(ArrayList<FavouriteDAO> result) {
		try {

			
			// Closing happens before the result check, so the database is released even when
			// loading failed.
			dataSource.close();
			dataBase.close();
			pg.dismiss();
			// An empty list empties the shared favourites list and shows a toast; showDeals runs
			// either way.
			if (result != null) {
				// Clearing and refilling changes the contents of the list DataFactory hands out
				// rather than replacing it.
				DataFactory.getFavourite().clear();
				if (result.size() > 0) {
					DataFactory.getFavourite().addAll(result);
				}else {
					CommonFunctions.showToast(act,act.getString(R.string.no_result_found) );
				}
				act.showDeals();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
