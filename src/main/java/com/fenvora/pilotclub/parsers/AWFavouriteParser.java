/*
 * Streams a favourites XML document that mixes club entries (CDetails) and deal entries
 * (DealDetails) into one AwFavouriteDAO. Start tags create the item, list or nested deal that the
 * following elements fill, and they reset the pending text; end tags copy that text by tag name.
 * Clubs and deals share many tag names, so the isdeal flag, set by the latest CDetails or
 * DealDetails start tag, picks the target. Within the end-tag chain only the first matching branch
 * runs. The collected club and deal lists are attached to the static result only when the
 * Favoutites element closes.
 */
package com.fenvora.pilotclub.parsers;

import android.util.Log;

import com.fenvora.pilotclub.dao.AwFavouriteDAO;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealsDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AWFavouriteParser
{
	private String						text;

	/**
	 * Static, so getObject returns the latest result from any instance; a Favoutites start tag or
	 * XMLPullParserHandler replaces it.
	 */
	private static AwFavouriteDAO				main_obj	= new AwFavouriteDAO();
	/**
	 * Starts false and keeps the value of the latest CDetails or DealDetails start tag until the
	 * next one, including for elements after an item closes.
	 */
	private boolean						isdeal		= false;

	public static DealsDetailsDAO				deal_obj	= new DealsDetailsDAO();
	public static ClubsDetailsDAO				club_obj	= new ClubsDetailsDAO();

	/**
	 * Collects each finished CDetails item; a Clubs start tag replaces it.
	 */
	private ArrayList<ClubsDetailsDAO>			clubs		= new ArrayList<ClubsDetailsDAO>();
	private ArrayList<DealsDetailsDAO>			deals		= new ArrayList<DealsDetailsDAO>();

	/**
	 * Shared by clubs and deals: an Images start tag replaces it, ImgUrl end tags append to it,
	 * and the Images end tag hands it to whichever item isdeal selects.
	 */
	private ArrayList<String>			images		= new ArrayList<String>();
	private ArrayList<String>			subCats		= new ArrayList<String>();
	/**
	 * For a deal, slot 0 holds the area name, 1 the city, 2 the country, 3 the email, 4 the phone,
	 * 5 the latitude and 6 the longitude, each filled by the end tag of that element.
	 */
	private ArrayList<String>			areas		= new ArrayList<String>();
	private ArrayList<String>			facilities	= new ArrayList<String>();

	private static ArrayList<DealsDAO>		deals_here	= new ArrayList<DealsDAO>();
	private static DealsDAO				dealObj		= new DealsDAO();

	public AWFavouriteParser()
	{

	}

	public static AwFavouriteDAO getObject()
	{
		return main_obj;
	}

	/**
	 * The instance overload that parse calls when Favoutites closes.
	 */
	public void setObject(AwFavouriteDAO favourites)
	{
		main_obj = favourites;
	}

	/**
	 * Static overload for a club list; it stores the list in ClubsParser's static clubs field.
	 */
	public static void setObject(ArrayList<ClubsDetailsDAO> Obj)
	{
		ClubsParser.clubs = Obj;
	}

	public void XMLPullParserHandler()
	{
		main_obj = new AwFavouriteDAO();
	}

	public AwFavouriteDAO parse(InputStream is)
	{
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(is, null);

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String tagname = parser.getName();
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						// The tag is matched in any case against the spelling Favoutites; without
						// it main_obj is not replaced here and the lists are never attached.
						if (tagname.equalsIgnoreCase("Favoutites"))
						{
							main_obj = new AwFavouriteDAO();
						}
						else if (tagname.equalsIgnoreCase("Clubs"))
						{
							clubs = new ArrayList<ClubsDetailsDAO>();
						}
						else if (tagname.equalsIgnoreCase("Deals"))
						{
							deals = new ArrayList<DealsDetailsDAO>();
						}

						else if (tagname.equalsIgnoreCase("CDetails"))
						{
							isdeal = false;
							club_obj = new ClubsDetailsDAO();
							Log.e("aw new fav parsing", "start_TAG current item deal is " + isdeal);
						}
						else if (tagname.equalsIgnoreCase("DealDetails"))
						{
							isdeal = true;
							deal_obj = new DealsDetailsDAO();

							Log.e("aw new fav parsing", "start_TAG current item deal is " + isdeal);
						}

						else if (tagname.equalsIgnoreCase("Images"))
						{
							images = new ArrayList<String>();
						}
						else if (tagname.equalsIgnoreCase("SubCat"))
						{
							subCats = new ArrayList<String>();
						}
						else if (tagname.equalsIgnoreCase("Areas"))
						{
							areas = new ArrayList<String>();
						}

						else if (tagname.equalsIgnoreCase("Facilities"))
						{
							facilities = new ArrayList<String>();
						}
						else if (tagname.equalsIgnoreCase("DealsHere"))
						{
							deals_here = new ArrayList<DealsDAO>();

						}
						else if (tagname.equalsIgnoreCase("DealsAvailable"))
						{
							dealObj = new DealsDAO();

						}
						text = ""; // an empty element has no TEXT event
						break;

					case XmlPullParser.TEXT:
						// An empty element produces no TEXT event, so it keeps the empty text of its
						// start tag.
						text = parser.getText();

						break;

					case XmlPullParser.END_TAG:
						if (tagname.equalsIgnoreCase("Favoutites"))
						{
							// Lists are attached only here, so a document that ends early or lacks
							// this element leaves main_obj without this parse's clubs and deals.
							main_obj.setClubs(clubs);
							main_obj.setDeals(deals);
							// Resolves to the AwFavouriteDAO overload, which assigns main_obj to
							// the static field.
							setObject(main_obj);
						}

						else if (tagname.equalsIgnoreCase("CDetails"))
						{
							clubs.add(club_obj);
							Log.e("aw new fav parsing", "current item club : " + club_obj.getClubName() + " added in clubs");
						}
						else if (tagname.equalsIgnoreCase("DealDetails"))
						{
							deals.add(deal_obj);
							Log.e("aw new fav parsing", "current item deal : " + deal_obj.getDealName() + " added in deals");
						}
						else if (tagname.equalsIgnoreCase("ClubID"))
						{
							// ClubID, ClubName, VenueType, Facilities and DealsHere have no isdeal
							// guard, so they always fill club_obj, even inside a deal.
							club_obj.setClubId(text);
						}
						else if (tagname.equalsIgnoreCase("ClubName"))
						{
							club_obj.setClubName(text);
							Log.e("aw", text);
						}
						else if (tagname.equalsIgnoreCase("LogoPath") && !isdeal)
						{
							// Reached only for a club; a deal's LogoPath skips this guarded branch
							// and lands in the isdeal branch further down.
							club_obj.setLogoPath(text);
						}
						else if (tagname.equalsIgnoreCase("AreaName") && !isdeal)
						{
							club_obj.setAreaName(text);
						}
						else if (tagname.equalsIgnoreCase("VenueType"))
						{
							club_obj.setVenueType(text);
						}
						else if (tagname.equalsIgnoreCase("Email") && !isdeal)
						{
							club_obj.setEmail(text);
						}
						else if (tagname.equalsIgnoreCase("Phone") && !isdeal)
						{
							club_obj.setPhone(text);
						}
						else if (tagname.equalsIgnoreCase("Description") && !isdeal)
						{
							// A club description is stored as received; only a deal's description,
							// in the branch further down, has its whitespace collapsed.
							club_obj.setDescription(text);
							Log.e("aw", text);
						}
						else if (tagname.equalsIgnoreCase("Latitude") && !isdeal)
						{
							club_obj.setLatitude(text);
						}
						else if (tagname.equalsIgnoreCase("Longitude") && !isdeal)
						{
							club_obj.setLongitude(text);
						}
						else if (tagname.equalsIgnoreCase("Favourite") && !isdeal)
						{
							club_obj.setFavourite(text);
						}
						else if (tagname.equalsIgnoreCase("Distance") && !isdeal)
						{
							club_obj.setDistance(text);
						}
						else if (tagname.equalsIgnoreCase("Images") && !isdeal)
						{
							club_obj.setImages(images);
						}
						else if (tagname.equalsIgnoreCase("Facilities"))
						{
							club_obj.setFacilities(facilities);
						}
						else if (tagname.equalsIgnoreCase("DealsHere"))
						{
							club_obj.setDealsHere(deals_here);
						}

						else if (tagname.equalsIgnoreCase("ImgUrl"))
						{
							images.add(text);
						}
						else if (tagname.equalsIgnoreCase("SubCategory") && !isdeal)
						{
							// Inside a club, SubCategory fills facilities; inside a deal it falls
							// through to the later branch that fills subCats.
							facilities.add(text);
						}
						else if (tagname.equalsIgnoreCase("DealsHere"))
						{
							deals_here.add(dealObj);

						}

						else if (tagname.equalsIgnoreCase("DealId") && !isdeal)
						{
							// With isdeal false, these three fill the nested deal of a club's
							// DealsAvailable. With isdeal true, DealId reaches the DealID branch
							// below, which matches in any case, and the other two reach their
							// deal_obj branches.
							dealObj.setDealId(text);
						}
						else if (tagname.equalsIgnoreCase("DealName") && !isdeal)
						{
							dealObj.setDealName(text);
						}
						else if (tagname.equalsIgnoreCase("DiscountPercent") && !isdeal)
						{
							dealObj.setDiscountPercent(text);
						}

						else if (tagname.equalsIgnoreCase("ClubID"))
						{
							club_obj.setClubId(text);
						}
						else if (tagname.equalsIgnoreCase("DealID"))
						{
							deal_obj.setDealId(text);
						}
						else if (tagname.equalsIgnoreCase("DealName"))
						{
							deal_obj.setDealName(text);
						}
						else if (tagname.equalsIgnoreCase("DealProvider"))
						{
							// DealProvider, ExpiryDate, PartnerLevelName and CategoryName always
							// go to deal_obj, whatever isdeal says.
							deal_obj.setDealProvider(text);
						}
						else if (tagname.equalsIgnoreCase("distance"))
						{
							// Matches Distance in any case, so for a deal this is the branch that
							// sets the deal's distance.
							if (isdeal)
								deal_obj.setDistance(text);
							else
								club_obj.setDistance(text);
						}
						else if (tagname.equalsIgnoreCase("Description"))
						{
							if (isdeal)
								deal_obj.setDescription(text.replaceAll("\\s+", " "));
							else
								club_obj.setDescription(text.replaceAll("\\s+", " "));
						}
						else if (tagname.equalsIgnoreCase("ExpiryDate"))
						{
							deal_obj.setExpiryDate(text);
						}
						else if (tagname.equalsIgnoreCase("DiscountPercent"))
						{
							deal_obj.setDiscountPercent(text);
						}
						else if (tagname.equalsIgnoreCase("PartnerLevelName"))
						{
							deal_obj.setPartnerLevelName(text);
						}
						else if (tagname.equalsIgnoreCase("LogoPath"))
						{
							if (isdeal)
								deal_obj.setLogoPath(text);
							else
								club_obj.setLogoPath(text);
						}
						else if (tagname.equalsIgnoreCase("CategoryName"))
						{
							deal_obj.setCategoryName(text);
						}
						else if (tagname.equalsIgnoreCase("WebsiteURL"))
						{
							if (isdeal)
								deal_obj.setWebsiteURL(text);
							else
								club_obj.setWebsiteURL(text);
						}
						else if (tagname.equalsIgnoreCase("Favourite"))
						{
							if (isdeal)
								deal_obj.setFavourite(text);
							else

								club_obj.setFavourite(text);
						}
						else if (tagname.equalsIgnoreCase("Images"))
						{
							if (isdeal)
								deal_obj.setImages(images);
							else
								club_obj.setImages(images);
						}
						else if (tagname.equalsIgnoreCase("SubCat"))
						{
							// subCats was filled by this deal's SubCategory end tags since its
							// SubCat start tag.
							deal_obj.setSubCats(subCats);
						}
						else if (tagname.equalsIgnoreCase("Areas"))
						{
							deal_obj.setAreas(areas);
						}
						else if (tagname.equalsIgnoreCase("ImgUrl"))
						{

							images.add(text);
						}
						else if (tagname.equalsIgnoreCase("SubCategory"))
						{

							subCats.add(text);
						}
						else if (tagname.equalsIgnoreCase("AreaName"))
						{
							// Inserting at a fixed index needs the list to be at least that long.
							// A deal must therefore give AreaName, City, Country, Email, Phone,
							// Latitude and Longitude in this order after a fresh Areas start tag.
							// For example, with only AreaName read, Country's add(2) on a one-item
							// list throws IndexOutOfBoundsException, which the catch blocks do not
							// handle.
							if (isdeal)
								areas.add(0, text);
							else
								club_obj.setAreaName(text);
						}
						else if (tagname.equalsIgnoreCase("City"))
						{

							areas.add(1, text);
						}
						else if (tagname.equalsIgnoreCase("Country"))
						{

							areas.add(2, text);
						}
						else if (tagname.equalsIgnoreCase("Email"))
						{
							// For a deal, Email is stored in areas slot 3 rather than on deal_obj.
							if (isdeal)
								areas.add(3, text);
							else
								club_obj.setEmail(text);
						}
						else if (tagname.equalsIgnoreCase("Phone"))
						{
							if (isdeal)
								areas.add(4, text);
							else
								club_obj.setPhone(text);
						}
						else if (tagname.equalsIgnoreCase("Latitude"))
						{

							if (isdeal)
								areas.add(5, text);
							else
								club_obj.setLatitude(text);
						}
						else if (tagname.equalsIgnoreCase("Longitude"))
						{

							if (isdeal)
								areas.add(6, text);
							else
								club_obj.setLongitude(text);
						}
						else if (tagname.equalsIgnoreCase("ClubName"))
						{
							club_obj.setClubName(text);
						}
						else if (tagname.equalsIgnoreCase("VenueType"))
						{
							club_obj.setVenueType(text);
						}
						else if (tagname.equalsIgnoreCase("Facilities"))
						{
							club_obj.setFacilities(facilities);
						}
						else if (tagname.equalsIgnoreCase("DealsHere"))
						{
							club_obj.setDealsHere(deals_here);
						}
						else if (tagname.equalsIgnoreCase("SubCategory"))
						{
							facilities.add(text);
						}
						else if (tagname.equalsIgnoreCase("DealsAvailable"))
						{
							// dealObj was created by the DealsAvailable start tag and filled by
							// the guarded DealId, DealName and DiscountPercent branches above.
							deals_here.add(dealObj);

						}
						else if (tagname.equalsIgnoreCase("DealId"))
						{
							dealObj.setDealId(text);
						}
						else if (tagname.equalsIgnoreCase("DealName"))
						{
							dealObj.setDealName(text);
						}
						else if (tagname.equalsIgnoreCase("DiscountPercent"))
						{
							dealObj.setDiscountPercent(text);
						}

						else if (tagname.equalsIgnoreCase("DealsAvailable"))
						{
							deals_here.add(dealObj);

						}

						break;
				}
				eventType = parser.next();

			}

		}
		catch (XmlPullParserException e)
		{

			// A parse or read error stops the loop and returns main_obj as it stands, without the
			// lists if Favoutites had not closed.
			e.printStackTrace();

		}
		catch (IOException e)
		{

			e.printStackTrace();
		}

		return main_obj;
	}

}
