/*
 * Streams an XML club-detail document through an XmlPullParser into a single ClubsDetailsDAO. A
 * Clubs start tag replaces the club. Start tags of Images, Facilities, DealsHere and
 * DealsAvailable create the lists and nested deal that child end tags fill, and each field's end
 * tag copies the text read since its start tag. parse returns that club, which getClub keeps
 * returning afterwards.
 */
package com.fenvora.pilotclub.parsers;

import android.util.Log;

import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealsDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ClubsDetailParser
{
	private String							text;

	/**
	 * Kept between parse calls on one instance, so a document without a Clubs element writes into
	 * the previous club.
	 */
	private ClubsDetailsDAO						club		= new ClubsDetailsDAO();
	private ArrayList<String>				images		= new ArrayList<String>();
	private ArrayList<String>				facilities	= new ArrayList<String>();

	/**
	 * Static, so every instance of this parser replaces and fills the same deal list and deal
	 * object.
	 */
	private static ArrayList<DealsDAO>	deals_here	= new ArrayList<DealsDAO>();
	private static DealsDAO				dealObj		= new DealsDAO();

	/**
	 * A plain method, not a constructor; it swaps in an empty club.
	 */
	public void XMLPullParserHandler()
	{

		club = new ClubsDetailsDAO();
	}

	public ClubsDetailsDAO getClub()
	{
		return club;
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
						// Each Clubs element starts over, so with several of them only the fields
						// of the last survive.
						if (tagname.equalsIgnoreCase("Clubs"))
						{
							club = new ClubsDetailsDAO();
						}

						else if (tagname.equalsIgnoreCase("Images"))
						{
							Log.e("aw", "images tag");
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
						// An empty element produces no TEXT event, so it keeps this empty text.
						text = "";
						break;

					case XmlPullParser.TEXT:
						text = parser.getText();
						break;

					case XmlPullParser.END_TAG:
						if (tagname.equalsIgnoreCase("Clubs"))
						{
							// closing Clubs tag needs no handling
						}
						else if (tagname.equalsIgnoreCase("ClubID"))
						{
							club.setClubId(text);
						}
						else if (tagname.equalsIgnoreCase("ClubName"))
						{
							club.setClubName(text);
							Log.e("aw", text);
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
							// Stored as received, whitespace and line breaks included.
							club.setDescription(text);
							Log.e("aw", text);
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
							// Attaches the list that ImgUrl end tags filled since the Images start
							// tag; a later Images element replaces it.
							club.setImages(images);
						}
						else if (tagname.equalsIgnoreCase("Facilities"))
						{
							club.setFacilities(facilities);
						}
						else if (tagname.equalsIgnoreCase("DealsHere"))
						{
							// The deals were appended by DealsAvailable end tags, each after its
							// DealId, DealName and DiscountPercent were set.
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
							// Appends the object created by this element's start tag, so each
							// DealsAvailable adds a distinct deal.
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

			// On a parse or read error the loop stops and the partly filled club is returned.
			e.printStackTrace();

		}
		catch (IOException e)
		{

			e.printStackTrace();
		}

		return club;
	}

}
