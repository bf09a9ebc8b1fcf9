/*
 * Builds a NearMeFiltersDAO holding two lists of Filters entries, club types and deal categories,
 * from a filters XML response parsed with SAX. startElement resets the text buffer and creates the
 * container or entry that a tag opens. endElement stores ID and name text into the current club
 * type or deal category and adds the entry to its list when CTypes or DTypes closes. It attaches
 * each list to the result when Clubs or Deals closes. The result is static and read with getObject
 * after parsing.
 */
package com.fenvora.pilotclub.handlers;

import android.util.Log;

import com.fenvora.pilotclub.dao.Filters;
import com.fenvora.pilotclub.dao.NearMeFiltersDAO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NearMeFiltersHandler extends DefaultHandler {
	Boolean currentElement = false; // it's used to track of the value isn't a
									// white space
	String currentValue = null;
	/**
	 * Entries being filled; ClubTypeID and ClubTypeName need an open CTypes, and CategoryID and
	 * CategoryName need an open DTypes, or the target is still null.
	 */
	private Filters clubType, dealCategory;
	private static NearMeFiltersDAO filters_lists = new NearMeFiltersDAO();
	private ArrayList<Filters> clubs_filters = new ArrayList<Filters>();
	private ArrayList<Filters> deals_filters = new ArrayList<Filters>();

	public static NearMeFiltersDAO getObject() {
		return filters_lists;
	}

	public static void setObject(NearMeFiltersDAO Obj) {
		filters_lists = Obj;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		Log.e("aw", "current value : " + currentValue);
		currentValue = "";
		if (localName.equals("Filters")) {
			filters_lists = new NearMeFiltersDAO();
		} else if (localName.equals("Clubs")) {
			// Each Clubs or Deals start tag begins an empty list, so lists from an earlier parse
			// are not extended.
			clubs_filters = new ArrayList<Filters>();
		} else if (localName.equals("Deals")) {
			deals_filters = new ArrayList<Filters>();
		} else if (localName.equals("CTypes")) {
			// Each opening tag starts a fresh club type or deal category entry, so entries already
			// added are not overwritten.
			clubType = new Filters();
		} else if (localName.equals("DTypes")) {
			dealCategory = new Filters();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;

		if (localName.equalsIgnoreCase("ClubTypeID"))
			clubType.id = currentValue;
		else if (localName.equalsIgnoreCase("ClubTypeName")) {
			Log.e("aw", " club type " + currentValue);
			clubType.type = currentValue;
		} else if (localName.equalsIgnoreCase("CategoryID"))
			dealCategory.id = currentValue;
		else if (localName.equalsIgnoreCase("CategoryName"))
			dealCategory.type = currentValue;

		else if (localName.equals("CTypes")) {
			Log.e("aw", " club id : " + clubType.id + " type : " + clubType.type);
			clubs_filters.add(clubType);
		} else if (localName.equals("DTypes"))
			deals_filters.add(dealCategory);

		else if (localName.equals("Clubs"))
			filters_lists.setClubs_nearme(clubs_filters);
		else if (localName.equals("Deals"))
			filters_lists.setDeals_nearme(deals_filters);

		else if (localName.equals("Filters"))
			setObject(filters_lists);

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
