/*
 * The parser walks the events once. START_TAG resets text, TEXT captures it, and END_TAG stores it
 * on the current CountryDAO; closing CountryDetails appends that DAO. Parse errors are printed,
 * and whatever has been collected so far is returned. The list is a field, so a second call on a
 * document without a Countries element appends to the first result.
 */
package com.fenvora.pilotclub.parsers;

import com.fenvora.pilotclub.dao.CountryDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the country list: one CountryDAO per CountryDetails.
 */
public class CountryParser {

	private ArrayList<CountryDAO> countries = new ArrayList<CountryDAO>();
	private CountryDAO country = new CountryDAO();
	private String text;

	public ArrayList<CountryDAO> parse(InputStream is) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// A null encoding lets the parser detect it from the document itself.
			parser.setInput(is, null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for TEXT and for the start of the document, but it is only
				// dereferenced for tag events.
				String tagname = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (tagname.equalsIgnoreCase("Countries")) {
						// A Countries start replaces the list, dropping anything parsed before it.
						countries = new ArrayList<CountryDAO>();
					} else if (tagname.equalsIgnoreCase("CountryDetails")) {
						country = new CountryDAO();
					}
					text = ""; // an empty element has no TEXT event
					break;
				case XmlPullParser.TEXT:
					// A later TEXT event in the same element replaces an earlier one.
					text = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (tagname.equalsIgnoreCase("CountryName")) {
						country.setCountryName(text.trim());
					} else if (tagname.equalsIgnoreCase("CountryDetails")) {
						// A CountryName outside any CountryDetails goes into the initial DAO,
						// which is never added.
						countries.add(country);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return countries;
	}
}
