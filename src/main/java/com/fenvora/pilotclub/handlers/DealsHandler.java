/*
 * Turns a deals XML response, read by a SAX parser, into a static list of DealsDAO objects.
 * startElement clears the text buffer and opens a new deal on DealDetails or a new list on Deals,
 * characters appends text, and endElement copies the buffered text into the current deal by tag
 * name. The deal is appended to the list when DealDetails closes. Both the list and the current
 * deal are static, so callers read the result through getObject after parsing, and each parse that
 * meets a Deals tag replaces the list.
 */
package com.fenvora.pilotclub.handlers;

import android.util.Log;

import com.fenvora.pilotclub.dao.DealsDAO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DealsHandler extends DefaultHandler {

	/**
	 * Deal being filled; it is replaced at each DealDetails start tag, so fields read after that
	 * tag go to a new object.
	 */
	public static DealsDAO obj = new DealsDAO();
	private static ArrayList<DealsDAO> deals = new ArrayList<DealsDAO>();
	Boolean currentElement = false; // it's used to track of the value isn't a
									// white space
	String currentValue = null;

	public static ArrayList<DealsDAO> getObject() {
		return deals;
	}

	public void setObject(ArrayList<DealsDAO> dealscoming) {
		deals = dealscoming;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = "";
		// Start tags are matched case-sensitively here, while endElement matches tag names
		// ignoring case.
		if (localName.equals("DealDetails")) {
			obj = new DealsDAO();
		} else if (localName.equals("Deals")) {
			deals = new ArrayList<DealsDAO>();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Clearing the flag on every end tag means whitespace between elements is not appended to
		// the next value.
		currentElement = false;
		// Each field tag stores the text captured since its start tag. An element with no text gets "".
		if (localName.equalsIgnoreCase("DealID"))
			obj.setDealId(currentValue);
		else if (localName.equalsIgnoreCase("DealName"))
			obj.setDealName(currentValue);
		else if (localName.equalsIgnoreCase("Summary"))
			obj.setSummary(currentValue);
		else if (localName.equalsIgnoreCase("PartnerLevelName"))
			obj.setPartnerLevelName(currentValue);
		else if (localName.equalsIgnoreCase("DiscountPercent"))
			obj.setDiscountPercent(currentValue);
		else if (localName.equalsIgnoreCase("CategoryName"))
			obj.setCategoryName(currentValue);
		else if (localName.equalsIgnoreCase("AreaName"))
			obj.setAreaName(currentValue);
		else if (localName.equalsIgnoreCase("City"))
			obj.setCity(currentValue);
		else if (localName.equalsIgnoreCase("Country"))
			obj.setCountry(currentValue);
		else if (localName.equalsIgnoreCase("LogoPath"))
			obj.setLogoPath(currentValue);
		else if (localName.equalsIgnoreCase("Distance"))
			obj.setDistance(currentValue);

		if (localName.equalsIgnoreCase("DealDetails")) {
			Log.e("aw", "deal name : "+obj.getDealName()+" and id : "+obj.getDealId()+" added.");
			// Each deal object is added once; the next DealDetails start makes a new one, so list
			// entries are not shared.
			deals.add(obj);
		}
		if (localName.equalsIgnoreCase("Deals"))
			setObject(deals);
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
