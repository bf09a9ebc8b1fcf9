/*
 * SAX handler that turns a clubs reply into a static list of ClubsDAO, one for each CDetails
 * element. A Clubs start tag replaces the list and a CDetails start tag begins a new ClubsDAO. The
 * end tags of its child elements fill fields with the text gathered since the last start tag, and
 * the CDetails end tag appends the object. Both the list and the current object are static, so
 * every instance shares them and getObject returns whatever the latest parse built.
 */
package com.fenvora.pilotclub.handlers;

import android.util.Log;

import com.fenvora.pilotclub.dao.ClubsDAO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ClubsHandler  extends DefaultHandler
{
	/**
	 * Replaced rather than cleared at each Clubs start tag, so a list already returned by
	 * getObject keeps its contents.
	 */
	public static ArrayList<ClubsDAO> clubs=new ArrayList<ClubsDAO>();

	public static ClubsDAO obj=new ClubsDAO();

	Boolean currentElement = false;
	String currentValue = null;

	public static ArrayList<ClubsDAO> getObject() {
		return clubs;
	}

	public static void setObject(ArrayList<ClubsDAO> Obj) {
		clubs = Obj;
	}

	/** Called when tag starts ( ex:- <name>AndroidPeople</name> 
	 * -- <name> */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {


		currentElement = true;
		// Reset at every start tag, so a parent's text before a child tag is dropped and an
		// element with no text yields an empty string.
		currentValue = "";

		// Start tags are matched with exact case, while endElement ignores case.
		if (localName.equals("CDetails")) 
			obj=new ClubsDAO();
		else if (localName.equals("Clubs")) 
			clubs=new ArrayList<ClubsDAO>();
	
	}

	/** Called when tag closing ( ex:- <name>AndroidPeople</name> 
	 * -- </name> */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Text after an end tag and before the next start tag is not added to currentValue.
		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("ClubID")) 
			obj.setClubId(currentValue);

		else if (localName.equalsIgnoreCase("ClubName")) 
			obj.setClubName(currentValue);

		else if (localName.equalsIgnoreCase("LogoPath")) 
			obj.setLogoPath(currentValue);

		else if (localName.equalsIgnoreCase("Description")){ 
			Log.e("aw", "club description : " + currentValue);
			obj.setDescription(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("CategoryName")) 
			obj.setCategoryName(currentValue);
		
		else if (localName.equalsIgnoreCase("Phone")) 
			obj.setPhone(currentValue);
		
		else if (localName.equalsIgnoreCase("ClubType")) 
			obj.setClubType(currentValue);

		else if (localName.equalsIgnoreCase("Distance")) 
			obj.setDistance(currentValue);
 	
		else if (localName.equalsIgnoreCase("CDetails")){ 
			Log.e("aw", "club name : " + obj.getClubName()+ " and id : "+obj.getClubId()+" added.");
			// Each CDetails start tag makes a fresh ClubsDAO, so each appended entry is its own
			// object.
			clubs.add(obj);
		}
		else if (localName.equalsIgnoreCase("Clubs")) 
			setObject(clubs);
	}

	/** Called to get tag characters ( ex:- <name>AndroidPeople</name> 
	 * -- to get AndroidPeople Character ) */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Gathers every text chunk up to the end tag; SAX may split text across calls.
		if (currentElement) {
			currentValue += new String(ch, start, length);
		}
	}

}
