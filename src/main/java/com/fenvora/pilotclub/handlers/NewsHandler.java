/*
 * Parses a news XML response with SAX into a static list of NewsDAO items. A News start tag begins
 * a new list and each NDetails start tag a new item. endElement copies buffered text into the item
 * by closing tag name and adds the item to the list when NDetails closes. Callers read the list
 * with getObject once parsing has finished.
 */
package com.fenvora.pilotclub.handlers;

import android.util.Log;

import com.fenvora.pilotclub.dao.NewsDAO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Here list holds the entries and item is the current entry. Both are static.
 */
public class NewsHandler extends DefaultHandler {

	Boolean currentElement = false;
	String currentValue = null;

	private static ArrayList<NewsDAO> list = new ArrayList<NewsDAO>();

	private static NewsDAO item = new NewsDAO();

	static public ArrayList<NewsDAO> getObject() {
		return list;
	}

	public static void setObject(ArrayList<NewsDAO> Obj) {
		NewsHandler.list = Obj;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentElement = true;
		// Every start tag clears the buffer, so a parent element such as NDetails never holds its
		// own text; only its children do.
		currentValue = "";

		if (localName.equals("News")) {
			list = new ArrayList<NewsDAO>();
		} else if (localName.equals("NDetails")) {
			item = new NewsDAO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("NewsId"))
			item.setNewsId(currentValue);
		else if (localName.equalsIgnoreCase("NewsTitle"))
			item.setNewsTitle(currentValue);
		else if (localName.equalsIgnoreCase("NewsSummary"))
			item.setNewsSummary(currentValue);
		else if (localName.equalsIgnoreCase("PublishDate"))
			item.setPublishDate(currentValue);
		else if (localName.equalsIgnoreCase("Location"))
			item.setLocation(currentValue);
		else if (localName.equalsIgnoreCase("NewsDescription"))
			item.setNewsDescription(currentValue);
		else if (localName.equalsIgnoreCase("DealID"))
			item.setDeal_id(currentValue);
		else if (localName.equalsIgnoreCase("ClubID"))
			item.setClub_id(currentValue);
		
		// Tag names are compared ignoring case on close, while the start tags above are compared
		// exactly.
		if (localName.equalsIgnoreCase("NDetails")){
			list.add(item);
			Log.e("aw", "news added : "+item.getNewsTitle());
		}
		
		if (localName.equalsIgnoreCase("News")) {
			// This stores the list being built back into the same static field.
			NewsHandler.setObject(list);
		}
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
