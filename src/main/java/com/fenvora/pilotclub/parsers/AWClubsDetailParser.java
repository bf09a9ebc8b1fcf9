/*
 * Streams an XML club listing through an XmlPullParser and builds one ClubsDetailsDAO per CDetails
 * element. Start tags create the object or list that the following child elements fill, and they
 * reset the pending text. TEXT events store the text, and end tags copy it into the current club,
 * image list, facility list or deal by tag name. Finished clubs go into the static clubs list, and
 * TotalCount goes into the static mainObj and max_count. parse returns only the last club built,
 * and the static fields are shared by every instance of this class.
 */
package com.fenvora.pilotclub.parsers;

import android.util.Log;

import com.fenvora.pilotclub.dao.ClubsDAO;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealsDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AWClubsDetailParser
{
	private String text;

	/**
	 * Club currently being filled and returned by parse; after a multi-club document it is the
	 * last CDetails read, or the initial empty object if there was none.
	 */
	private ClubsDetailsDAO	club		= new ClubsDetailsDAO();
	public static ClubsDAO				mainObj		= new ClubsDAO();
	public static int					max_count	= 0;
	/**
	 * Static, so every instance and every parse call appends to or replaces the same list; a Clubs
	 * start tag or XMLPullParserHandler gives it a fresh one.
	 */
	public static ArrayList<ClubsDetailsDAO>	clubs		= new ArrayList<ClubsDetailsDAO>();
	private ArrayList<String>			images		= new ArrayList<String>();
	private ArrayList<String>			facilities	= new ArrayList<String>();

	private static ArrayList<DealsDAO>		deals_here	= new ArrayList<DealsDAO>();
	private static DealsDAO				dealObj		= new DealsDAO();

	/**
	 * A plain method, not a constructor; it only swaps in a new empty static clubs list.
	 */
	public void XMLPullParserHandler()
	{

		clubs = new ArrayList<ClubsDetailsDAO>();
	}

	public static ClubsDAO getObject()
	{
		return mainObj;
	}

	/**
	 * Stores the given list in ClubsParser's static clubs field; nothing in this class changes.
	 */
	public static void setObject(ArrayList<ClubsDetailsDAO> Obj)
	{
		ClubsParser.clubs = Obj;
	}

	public ClubsDetailsDAO parse(InputStream is)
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
						// Only an exact-case CDetails or Clubs start tag creates a new object; the
						// other names in this chain match in any case.
						if (tagname.equals("CDetails"))
						{
							club = new ClubsDetailsDAO();
						}
						else if (tagname.equals("Clubs"))
						{
							clubs = new ArrayList<ClubsDetailsDAO>();
						}
						else if (tagname.equalsIgnoreCase("Images"))
						{
							images = new ArrayList<String>();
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
						// An empty element such as <ClubID/> produces no TEXT event, so it keeps
						// this empty text.
						text = "";
						break;

					case XmlPullParser.TEXT:
						// Whitespace between tags is also a TEXT event.
						text = parser.getText();
						break;

					case XmlPullParser.END_TAG:

						if (tagname.equalsIgnoreCase("TotalCount"))
						{
							// A TotalCount that is not a decimal integer, including an empty
							// element, throws NumberFormatException, which the catch blocks below
							// do not handle.
							mainObj.setCount(Integer.parseInt(text));
							max_count = Integer.parseInt(text);
						}
						else if (tagname.equalsIgnoreCase("CDetails"))
						{
							// The list holds the object itself, so the club parse returns is the
							// last element added here.
							clubs.add(club);
						}
						else if (tagname.equalsIgnoreCase("ClubID"))
						{
							club.setClubId(text);
						}
						else if (tagname.equalsIgnoreCase("ClubName"))
						{
							club.setClubName(text);
						}
						else if (tagname.equalsIgnoreCase("LogoPath"))
						{
							club.setLogoPath(text);
						}
						else if (tagname.equalsIgnoreCase("AreaName"))
						{
							club.setAreaName(text);
						}
						else if (tagname.equalsIgnoreCase("VenueType"))
						{
							club.setVenueType(text);
						}
						else if (tagname.equalsIgnoreCase("Email"))
						{
							club.setEmail(text);
						}
						else if (tagname.equalsIgnoreCase("Phone"))
						{
							club.setPhone(text);
						}
						else if (tagname.equalsIgnoreCase("Description"))
						{
							// Collapses every run of whitespace to one space, so "Live\n   music"
							// becomes "Live music".
							club.setDescription(text.replaceAll("\\s+", " "));
						}
						else if (tagname.equalsIgnoreCase("Latitude"))
						{
							club.setLatitude(text);
						}
						else if (tagname.equalsIgnoreCase("Longitude"))
						{
							club.setLongitude(text);
						}
						else if (tagname.equalsIgnoreCase("Favourite"))
						{
							club.setFavourite(text);
						}
						else if (tagname.equalsIgnoreCase("Distance"))
						{
							club.setDistance(text);
						}
						else if (tagname.equalsIgnoreCase("Images"))
						{
							club.setImages(images);
						}
						else if (tagname.equalsIgnoreCase("Facilities"))
						{
							club.setFacilities(facilities);
						}
						else if (tagname.equalsIgnoreCase("DealsHere"))
						{
							club.setDealsHere(deals_here);
						}
						else if (tagname.equalsIgnoreCase("ImgUrl"))
						{
							images.add(text);
						}
						else if (tagname.equalsIgnoreCase("SubCategory"))
						{
							facilities.add(text);
						}
						else if (tagname.equalsIgnoreCase("DealsAvailable"))
						{
							// dealObj was created by the DealsAvailable start tag and filled by
							// the DealId, DealName and DiscountPercent end tags before this one.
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

						break;
				}
				eventType = parser.next();

			}

		}
		catch (XmlPullParserException e)
		{

			// On a parse or read error the loop stops, and the club built so far is returned,
			// possibly partly filled.
			e.printStackTrace();

		}
		catch (IOException e)
		{

			e.printStackTrace();
		}

		Log.e("aw", "club parser retruning total : " + clubs.size());

		return club;
	}

}
