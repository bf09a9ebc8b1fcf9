/*
 * Reads a filters XML document into a NearMeFiltersDAO that holds two lists of Filters: club types
 * from Clubs/CTypes and deal categories from Deals/DTypes. Wrapper start tags create fresh lists
 * or entries, and leaf end tags fill the current entry's id and type. Wrapper end tags append each
 * entry to its list and attach each list to the result. filters_lists is static, so all instances
 * share the result.
 */
package com.fenvora.pilotclub.parsers;

import com.fenvora.pilotclub.dao.Filters;
import com.fenvora.pilotclub.dao.NearMeFiltersDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NearMeFiltersParser 
{
	/**
	 * Shared result, replaced at each Filters start tag and by XMLPullParserHandler.
	 */
	private static NearMeFiltersDAO filters_lists = new NearMeFiltersDAO();

	/**
	 * Lists being built; each is attached to filters_lists only when its Clubs or Deals end tag
	 * closes.
	 */
	private ArrayList<Filters> clubs_filters = new ArrayList<Filters>();
	private ArrayList<Filters> deals_filters = new ArrayList<Filters>();
	/**
	 * clubType is the current CTypes entry and dealCategory the current DTypes entry. Both are
	 * null until their first start tag, so ID and name tags must sit inside their wrapper.
	 */
	private Filters clubType;
	private Filters dealCategory;
	public void XMLPullParserHandler() 
	{		
		filters_lists = new NearMeFiltersDAO();
	}
	public NearMeFiltersDAO getObject() 
	{
		return filters_lists;
	}	
	private String text;


	public NearMeFiltersDAO parse(InputStream is) 
	{
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// We will get the XML from an input stream
			xpp.setInput(is,null);

			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagname = xpp.getName();

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Wrapper tags match case-sensitively, while the ID and name leaves below
					// ignore case.
					if(tagname.equals("Filters"))
					{
						filters_lists = new NearMeFiltersDAO();
					}
					else if(tagname.equals("Clubs"))
					{
						clubs_filters = new ArrayList<Filters>();
					}
					else if(tagname.equals("Deals"))
					{
						deals_filters = new ArrayList<Filters>();
					}
					else if(tagname.equals("CTypes"))
					{
						clubType = new Filters();
					}
					else if(tagname.equals("DTypes"))
					{
						dealCategory = new Filters();
					}
					text = ""; // an empty element has no TEXT event
					break;
				case XmlPullParser.END_TAG:
					if(tagname.equalsIgnoreCase("ClubTypeID"))
					{
						clubType.id =text;
					}
					else if(tagname.equalsIgnoreCase("ClubTypeName"))
					{
						clubType.type =text;
					}
					else if(tagname.equalsIgnoreCase("CategoryID"))
					{
						// CategoryID and CategoryName fill the current DTypes entry wherever they
						// appear.
						dealCategory.id =text;
					}
					else if(tagname.equalsIgnoreCase("CategoryName"))
					{
						dealCategory.type =text;
					}
					else if(tagname.equals("CTypes"))
					{
						// The entry is appended once, at its end tag; the Filters object keeps
						// being filled until then.
						clubs_filters.add(clubType);
					}
					else if(tagname.equals("DTypes"))
					{
						deals_filters.add(dealCategory);
					}
					else if(tagname.equals("Clubs"))
					{
						// Passes the list itself, so a repeated Clubs section replaces it with a
						// new list.
						filters_lists.setClubs_nearme(clubs_filters);
					}
					else if(tagname.equals("Deals"))
					{
						filters_lists.setDeals_nearme(deals_filters);
					}
					break;

				case XmlPullParser.TEXT:
					text = xpp.getText();
					break;
				}

				eventType = xpp.next();
			}

		}catch (XmlPullParserException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		// Also returned after a caught exception; it then holds only the lists attached before the
		// error, or an earlier result if no Filters start tag was reached.
		return filters_lists;
	}
}
