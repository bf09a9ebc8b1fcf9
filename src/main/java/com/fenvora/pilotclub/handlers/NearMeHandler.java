/*
 * Turns a near-me XML response parsed with SAX into a static list of NearMeDAO entries.
 * startElement resets the text buffer and opens a new entry on Details or a new list on NearMe,
 * and characters appends text. endElement copies the text into the current entry by tag name and
 * adds the entry when Details closes. The list is static and read with getObject after parsing;
 * each NearMe tag replaces it.
 */
package com.fenvora.pilotclub.handlers;

import android.util.Log;

import com.fenvora.pilotclub.dao.NearMeDAO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NearMeHandler extends DefaultHandler {

	/**
	 * Entry being filled; some tag names map to setters with different names, for example Title
	 * goes to setDealName and ID to setDealId.
	 */
	public static NearMeDAO obj = new NearMeDAO();
	private static ArrayList<NearMeDAO> nearme_deals = new ArrayList<NearMeDAO>();
	Boolean currentElement = false; // it's used to track of the value isn't a
									// white space
	String currentValue = null;

	public static ArrayList<NearMeDAO> getObject() {
		return nearme_deals;
	}

	public void setObject(ArrayList<NearMeDAO> dealscoming) {
		nearme_deals = dealscoming;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = "";
		if (localName.equals("Details")) {
			obj = new NearMeDAO();
		} else if (localName.equals("NearMe")) {
			nearme_deals = new ArrayList<NearMeDAO>();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Cleared on every end tag so text between elements, such as indentation, is not appended
		// to the next value.
		currentElement = false;
		// Each field tag stores the text captured since its start tag. An empty element gets "".
		if (localName.equalsIgnoreCase("DealType"))
			obj.setDealType(currentValue);
		
		else if (localName.equalsIgnoreCase("ID"))
			obj.setDealId(currentValue);
		else if (localName.equalsIgnoreCase("Title"))
			obj.setDealName(currentValue);
		else if (localName.equalsIgnoreCase("DiscountPercent"))
			obj.setDiscountPercent(currentValue);
		else if (localName.equalsIgnoreCase("PartnerLevelName"))
			obj.setPartnerLevelName(currentValue);
		else if (localName.equalsIgnoreCase("LogoPath"))
			obj.setLogoPath(currentValue);
		else if (localName.equalsIgnoreCase("Distance"))
			obj.setDistance(currentValue);
		else if (localName.equalsIgnoreCase("Latitude"))
			obj.setLatitude(currentValue);
		else if (localName.equalsIgnoreCase("Longitude"))
			obj.setLongitude(currentValue);
		else if (localName.equalsIgnoreCase("ExpiryDate"))
			obj.setExpiryDate(currentValue);
		

		if (localName.equalsIgnoreCase("Details")) {
			Log.e("aw", "deal nearMe title : " + obj.getDealName()
					+ " and id : " + obj.getDealId() + " added.");
			// Details closes after its child tags, so the entry is complete when it is added.
			nearme_deals.add(obj);
		}
		if (localName.equalsIgnoreCase("NearMe"))
			setObject(nearme_deals);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Gathers every text chunk up to the end tag; SAX may split text across calls.
		if (currentElement) {
			currentValue += new String(ch, start, length);
		}
	}
}
