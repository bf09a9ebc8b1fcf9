/*
 * Parses a favourites XML feed into a FavouriteDAO that holds a list of deal details and a list of
 * club details, in one pull-parser pass. Start tags of sections and wrappers create fresh records
 * and lists. End tags of leaf elements copy the last text into the current deal, club, area or
 * club deal. End tags of records and sections then attach each record to its list and each list to
 * the result. The isClub flag, set by the Deals and Clubs start tags, decides whether shared leaf
 * names such as distance, Description or LogoPath fill the club or the deal. main_obj, deals,
 * clubs, deals_here and clubdealObj are static, so every instance and call works on the same
 * objects.
 */
package com.fenvora.pilotclub.parsers;

import android.util.Log;

import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealAreaDAO;
import com.fenvora.pilotclub.dao.DealsDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.dao.FavouriteDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FavouriteParser {

	/**
	 * The parse result, readable through getObject without an instance; it is replaced at each
	 * Favoutites start tag and by setObject.
	 */
	public static FavouriteDAO main_obj = new FavouriteDAO();
	private static ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
	public static ArrayList<ClubsDetailsDAO> clubs = new ArrayList<ClubsDetailsDAO>();
	/**
	 * Deals listed under the current club, replaced at each DealsHere start tag and handed to the
	 * club at its end tag.
	 */
	private static ArrayList<DealsDAO> deals_here = new ArrayList<DealsDAO>();
	/**
	 * Current club-side deal, filled from DealID and DealName while isClub is true and added to
	 * deals_here at the DealsAvailable end tag.
	 */
	private static DealsDAO clubdealObj = new DealsDAO();

	public static FavouriteDAO getObject() {
		return main_obj;
	}

	public void setObject(FavouriteDAO favourites) {
		main_obj=favourites;
	}

	/**
	 * False until a Clubs start tag and reset by a Deals start tag. As an instance field it keeps
	 * its last value into the next parse call on the same object.
	 */
	private boolean isClub=false;


	/**
	 * Replaces the shared main_obj with an empty FavouriteDAO; parse does the same itself at a
	 * Favoutites start tag.
	 */
	public void XMLPullParserHandler() {		
		main_obj = new FavouriteDAO();
	}

	/**
	 * Holds the last TEXT event, emptied at each start tag. End-tag handlers read it, so an element
	 * with no text sees "".
	 */
	private String text;
	/**
	 * Current deal record, replaced at each DealDetails start tag and appended to deals at its end
	 * tag.
	 */
	private DealsDetailsDAO deal = new DealsDetailsDAO();

	private ArrayList<String>  images  = new ArrayList<String>(); 
	private ArrayList<String>  subCats = new ArrayList<String>();
	private ArrayList<String>  areas = new ArrayList<String>();
	private ArrayList<DealAreaDAO>  dealsAreas = new ArrayList<DealAreaDAO>();
	/**
	 * Current AreaDet entry, appended to dealsAreas when its end tag closes.
	 */
	private DealAreaDAO area =new DealAreaDAO();

	/**
	 * Current club record, replaced at each CDetails start tag and appended to clubs at its end
	 * tag.
	 */
	private ClubsDetailsDAO club  = new ClubsDetailsDAO();
	private ArrayList<String> facilities = new ArrayList<String>();  



	/**
	 * main_obj is returned at the closing Favoutites tag. On XmlPullParserException or IOException
	 * the stack trace is printed; then, as for a document that never closes Favoutites, null is
	 * returned. Section tags (Favoutites, Deals, Clubs, DealDetails, CDetails) match
	 * case-sensitively; the other tags ignore case.
	 */
	public FavouriteDAO parse(InputStream is) 
	{
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName gives the local name, so prefixed tags still match the
			// names below.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// We will get the XML from an input stream
			xpp.setInput(is,null);
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Null for TEXT events; it is only compared inside the START_TAG and END_TAG
				// cases.
				String tagname = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if(tagname.equals("Favoutites"))
					{
						main_obj = new FavouriteDAO();
					}

					else if(tagname.equals("DealDetails"))
					{
						deal = new DealsDetailsDAO();
					}
					else if(tagname.equals("Deals"))
					{
						isClub=false;
						deals = new ArrayList<DealsDetailsDAO>();
					}
					else if(tagname.equals("CDetails"))
					{
						club = new ClubsDetailsDAO();
					}
					else if(tagname.equals("Clubs"))
					{
						isClub=true;
						clubs = new ArrayList<ClubsDetailsDAO>();
					}
					else if(tagname.equalsIgnoreCase("Images"))
					{
						Log.e("aw", "images tag");
						images = new ArrayList<String>();
					}
					else if(tagname.equalsIgnoreCase("SubCat"))
					{
						subCats = new ArrayList<String>();
					}
					else if(tagname.equalsIgnoreCase("Areas"))
					{
						areas = new ArrayList<String>();
						dealsAreas = new ArrayList<DealAreaDAO>();
					}
					else if(tagname.equalsIgnoreCase("DealsHere"))
					{
						deals_here=new ArrayList<DealsDAO>();
					}
					else if(tagname.equalsIgnoreCase("DealsAvailable"))
					{
						clubdealObj = new DealsDAO();
					}
					else if(tagname.equalsIgnoreCase("AreaDet"))
					{
						area =new DealAreaDAO();
						// Seven null slots per area keep the positional layout even when some
						// fields are absent.
						areas.addAll(Collections.nCopies(7, (String) null));
					}
					else if(tagname.equalsIgnoreCase("Facilities"))
					{
						facilities = new ArrayList<String>();
					}
					text = ""; // an empty element has no TEXT event
					break;


				case XmlPullParser.END_TAG:
					if(tagname.equalsIgnoreCase("DealID"))
					{
						if(isClub)
						{
							clubdealObj.setDealId(text);
						}
						else
						{
							deal.setDealId(text);
						}
					}
					else if(tagname.equals("Clubs"))
					{
						// Attaches the list object itself, so CDetails entries added to it later
						// would also appear in the result.
						main_obj.setClubs(clubs);
					}
					else if(tagname.equalsIgnoreCase("DealName"))
					{
						if(isClub)
						{
							clubdealObj.setDealName(text);
						}
						else
						{
							deal.setDealName(text);
						}
					}
					else if(tagname.equalsIgnoreCase("DealProvider"))
					{
						deal.setDealProvider(text);
					}
					else if(tagname.equalsIgnoreCase("distance"))
					{
						if(isClub)
						{
							club.setDistance(text);
						}
						else
						{
							deal.setDistance(text);
						}
					}
					else if(tagname.equalsIgnoreCase("Description"))
					{
						if(isClub)
						{
							// Collapses each run of whitespace, newlines included, into one space,
							// e.g. "Open\n   daily" becomes "Open daily".
							club.setDescription(text.replaceAll("\\s+", " "));
						}
						else
						{
							deal.setDescription(text.replaceAll("\\s+", " "));
						}					
					}
					else if(tagname.equalsIgnoreCase("ExpiryDate"))
					{
						deal.setExpiryDate((text));
					}
					else if(tagname.equalsIgnoreCase("DiscountPercent"))
					{
						// Written to both the current deal and the current club deal, whatever
						// isClub is.
						deal.setDiscountPercent((text));
						clubdealObj.setDiscountPercent(text);
					}
					else if(tagname.equalsIgnoreCase("PartnerLevelName"))
					{
						deal.setPartnerLevelName((text));
					}
					else if(tagname.equalsIgnoreCase("LogoPath"))
					{
						if(isClub)
						{
							club.setLogoPath(text);
						}
						else
						{
							deal.setLogoPath((text));
						}
					}
					else if(tagname.equalsIgnoreCase("CategoryName"))
					{
						deal.setCategoryName((text));
					}
					else if(tagname.equalsIgnoreCase("WebsiteURL"))
					{
						if(isClub)
						{
							club.setWebsiteURL(text);
						}
						else
						{
							deal.setWebsiteURL((text));
						}
					}
					else if(tagname.equalsIgnoreCase("Favourite"))
					{
						if(isClub)
						{
							club.setFavourite(text);
						}
						else
						{
							deal.setFavourite((text));
						}
					}
					else if(tagname.equalsIgnoreCase("Images"))
					{
						// Hands over the list built from ImgUrl entries since the last Images
						// start tag.
						if(isClub)
						{
							club.setImages(images);
						}
						else
						{
							deal.setImages(images);
						}
					}
					else if(tagname.equalsIgnoreCase("SubCat"))
					{
						deal.setSubCats(subCats);
					}
					else if(tagname.equalsIgnoreCase("Areas"))
					{
						// Sets both the flat seven-slot list and the per-area objects on the
						// current deal.
						deal.setAreas(areas);
						deal.setDealsAreas(dealsAreas);
					}
					else if(tagname.equalsIgnoreCase("AreaDet"))
					{
						dealsAreas.add(area);
					}
					else if(tagname.equalsIgnoreCase("ImgUrl"))
					{
						images.add(text);
					}
					else if(tagname.equalsIgnoreCase("SubCategory"))
					{
						// One tag name feeds two lists: facilities for a club, subcategories for a
						// deal.
						if(isClub)
						{
							facilities.add(text);
						}
						else
						{
							subCats.add(text);
						}
					}
					else if(tagname.equalsIgnoreCase("AreaName"))
					{
						if(isClub){
							club.setAreaName((text));
						}
						else
						{
							deal.setAreaName((text));
							area.setName(text);
							try{
								// areas is positional: each AreaDet appends seven slots, 0 AreaName,
								// 1 City, 2 Country, 3 Email, 4 Phone, 5 Latitude, 6 Longitude, and
								// a field fills its slot of the last area; an absent field leaves
								// null. Before any AreaDet there is no slot: the
								// IndexOutOfBoundsException is caught here.
								areas.set(areas.size()-7,text);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else if(tagname.equalsIgnoreCase("City"))
					{
						if(!isClub)
						{
							area.setCity(text);
							try{
								// Example: after two AreaDet tags areas has 14 slots, so the
								// second area's City goes to index 14 - 6 = 8.
								areas.set(areas.size()-6,text);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else if(tagname.equalsIgnoreCase("Country"))
					{
						if(!isClub)
						{
							area.setCountry(text);
							try{
								areas.set(areas.size()-5,text);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else if(tagname.equalsIgnoreCase("Email"))
					{
						if(isClub)
						{
							club.setEmail(text);
						}
						else
						{
							// Deal-side Email goes to both the deal and the current area, as
							// Latitude and Longitude do below.
							deal.setEmail(text);
							area.setEmail(text);
							try{
								areas.set(areas.size()-4,text);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else if(tagname.equalsIgnoreCase("Phone"))
					{
						if(isClub)
						{
							club.setPhone(text);
						}
						else
						{
							// Deal-side Phone fills only the area and its slot, not the deal.
							area.setPhone(text);
							try{
								areas.set(areas.size()-3,text);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else if(tagname.equalsIgnoreCase("Latitude"))
					{
						if(isClub)
						{
							club.setLatitude((text));
						}
						else
						{
							deal.setLatitude(text);
							area.setLat(text);
							try{
								areas.set(areas.size()-2,text);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else if(tagname.equalsIgnoreCase("Longitude"))
					{
						if(isClub)
						{
							club.setLongitude((text));
						}
						else
						{
							deal.setLongitude(text);
							area.setLng(text);
							try{
								areas.set(areas.size()-1,text);
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else if(tagname.equalsIgnoreCase("DealDetails")){
						// Appended at its end tag, so a DealDetails element that never closes is
						// not listed.
						deals.add(deal);
						Log.e("fav parser", "deal added in fav : "+deal.getDealName());
					}
					else if(tagname.equals("Deals")){
						main_obj.setDeals(deals);
						Log.e("fav parser", "deals total: "+deals.size());
					}
					else if(tagname.equals("Favoutites")){
						// Returns at the closing tag; any content after it is not read.
						return main_obj;
					}
					else if(tagname.equalsIgnoreCase("CDetails"))
					{
						clubs.add(club);
						Log.e("fav parser", "club added in fav : "+club.getClubName());
					}
					else if(tagname.equalsIgnoreCase("ClubID"))
					{
						club.setClubId((text));
					}
					else if(tagname.equalsIgnoreCase("ClubName"))
					{
						club.setClubName((text));
					}
					else if(tagname.equalsIgnoreCase("VenueType"))
					{
						club.setVenueType((text));
					}
					else if(tagname.equalsIgnoreCase("Facilities"))
					{
						club.setFacilities(facilities);
					}
					else if(tagname.equalsIgnoreCase("DealsHere"))
					{
						club.setDealsHere(deals_here);
					}
					else if(tagname.equalsIgnoreCase("DealsAvailable"))
					{						
						// Club deals are added only when their DealsAvailable element closes.
						deals_here.add(clubdealObj);
					}
					break;

				case XmlPullParser.TEXT:
					text = xpp.getText();
					break;
				}
				// Advances to the next event; the loop stops at END_DOCUMENT.
				eventType = xpp.next();
			}

		}catch (XmlPullParserException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after an exception, or when the document ends without a Favoutites end tag.
		return null;
	}
}
