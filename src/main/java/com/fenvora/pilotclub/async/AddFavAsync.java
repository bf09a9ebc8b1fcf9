package com.fenvora.pilotclub.async;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Button;

import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.database.EPCDataSource;
import com.fenvora.pilotclub.datamanager.DataFactory;
import com.fenvora.pilotclub.datamanager.URLManager;
import com.fenvora.pilotclub.downoaders.BaseDownloader;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.NetworkManager;
import com.fenvora.pilotclub.handlers.AddDealFavHandler;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Adds or removes one club or deal favourite on the server, then updates the local database, the
 * button and the matching DAO. Set FaveReq, the id and deal, club or favourite before execute. The first
 * Button parameter is the one restyled.
 */
public class AddFavAsync extends AsyncTask<Button,Void,DealsDetailsDAO> {

	Activity act;
	
	public DealsDetailsDAO deal;
	
	public ClubsDetailsDAO club;
	
	public FavouriteDAO	favourite;
	
	public boolean FaveReq;
	
	public int clubId = 0;
	public int dealId = 0;
	
	/**
	 * Static, so every instance shares it; cleared in onPreExecute and set by the reply's handler.
	 * onPostExecute reads this flag, not the object returned by doInBackground.
	 */
	public static boolean success;
	
	private EPCDataSource dataSource;
	private SQLiteDatabase dataBase;
	
	AddDealFavHandler handler;
	Button btnFav;
	
	public AddFavAsync(Context context) {
		act = (Activity)context;
		
	}
	
	
	@Override
	protected void onPreExecute() {
		
		// Opened on the UI thread before doInBackground, so onPostExecute can write through
		// dataSource.
		dataSource = new EPCDataSource(act.getApplicationContext());
		dataBase = dataSource.open();
		// A request that fails before a reply is parsed must not reuse the last task's outcome.
		success = false;
		
		super.onPreExecute();
	}

	@Override
	protected DealsDetailsDAO doInBackground(Button... params) {

		BaseDownloader down = new BaseDownloader();
		
		btnFav  = params[0];
		
		String url = null;
		
		if(NetworkManager.isConnectedToNetwork(act)){

			// FaveReq picks the add or the remove URL. Both send member id, clubId, dealId and the
			// auth key, and an id that was not set goes as 0.
			if(FaveReq){
				url = URLManager.addFavourite_url+ "?MemberId="+DataFactory.getLoginUser().getMember_id()+"&clubId="+clubId+"&dealId="+dealId+"&AuthenticationKey="+URLManager.auth_key;
			}else{
				url = URLManager.removeFavourite_url+ "?MemberId="+DataFactory.getLoginUser().getMember_id()+"&clubId="+clubId+"&dealId="+dealId+"&AuthenticationKey="+URLManager.auth_key;
			}
				String response = null;
				try {
				
					response = down.getResponseFromGet(url);
				
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				if(response!=null){
					if(response.length()>0){
						
						handler = new AddDealFavHandler();
						
						final SAXParserFactory spf = SAXParserFactory.newInstance();
						// keep the server response from pulling in external entities
						try {
							spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
							spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						SAXParser sp = null;
						try {
							sp = spf.newSAXParser();
						} catch (ParserConfigurationException e) {
							e.printStackTrace();
						} catch (SAXException e) {
							e.printStackTrace();
						}
						
						
						XMLReader xr = null;
						try {
							xr = sp.getXMLReader();
						} catch (SAXException e) {
							e.printStackTrace();
						}
						xr.setContentHandler(handler);

						try {
							xr.parse(new InputSource(new StringReader(response)));
						} catch (IOException e) {
							e.printStackTrace();
						} catch (SAXException e) {
							e.printStackTrace();
						}
						// Returns whatever AddDealFavHandler.getObject holds after parsing.
						return AddDealFavHandler.getObject();
					}
				}
				
			}else{
				return null;
			}
			return null;
	}

	@Override
	protected void onPostExecute(DealsDetailsDAO result) {

		// The network is checked again here. If the connection is gone by now, the offline toast
		// shows and nothing is written.
		if(NetworkManager.isConnectedToNetwork(act)){
		
			if(success){
				// A nonzero clubId means a club update; only otherwise is dealId used. Set just
				// one of them.
				if(clubId!=0){
					int updated = dataSource.updateClubsDetailForFav(clubId, FaveReq ? "1" : "0");
				System.out.println("Ys its Done"+updated);
				}
				else{
					int updated = dataSource.updateDealsDetailForFav(dealId, FaveReq ? "1" : "0");
					System.out.println("Ys its Done Deal"+updated);
				}
				
				// deal is checked first, then club, and favourite is used only when both are null.
				if(FaveReq){
					btnFav.setBackgroundResource(R.drawable.club_offers_details_star);
					CommonFunctions.showToast(act, "Favourite Added");
					
					if(deal!=null){
						deal.setFavourite("1");
					}else{
						if(club!=null){
							club.setFavourite("1");
						}else{
							favourite.setFavourite("1");
						}
					}
					
				}else{
					btnFav.setBackgroundResource(R.drawable.club_offers_details_star_unfav);
					CommonFunctions.showToast(act, "Favourite removed");
					
					if(deal!=null){
						deal.setFavourite("0");
					}else{
						if(club!=null){
							club.setFavourite("0");
						}else{
							favourite.setFavourite("0");
						}
					}
				}

			}else {
				
				// Nothing changed, so the star keeps what it showed.
				btnFav.setBackgroundResource(FaveReq ? R.drawable.club_offers_details_star_unfav : R.drawable.club_offers_details_star);
				
				CommonFunctions.showToast(act, "Favourite not changed");
			}
			
			
		}else{
			
			CommonFunctions.showToast(act,"Please come online to change Favourite");
			
			
		}
		dataSource.close();
		dataBase.close();
		
		
	}

}
