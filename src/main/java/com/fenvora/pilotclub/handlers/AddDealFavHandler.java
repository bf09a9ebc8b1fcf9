/*
 * SAX handler that sets AddFavAsync.success and isFavChanged from the text inside elements of a
 * reply. Only the first text chunk after each start tag is checked, so the last element that
 * carries text decides both flags.
 */
package com.fenvora.pilotclub.handlers;

import com.fenvora.pilotclub.async.AddFavAsync;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AddDealFavHandler extends DefaultHandler{

	Boolean currentElement = false;
	String currentValue = null;

	/**
	 * Exposed through getObject and setObject; none of the parsing methods read or write it.
	 */
	public static DealsDetailsDAO obj;
	public static boolean isFavChanged = false;

	public static DealsDetailsDAO getObject() {
		return obj;
	}

	public static void setObject(DealsDetailsDAO Obj) {
		obj = Obj;
	}

	/** Called when tag starts ( ex:- <name>AndroidPeople</name> 
	 * -- <name> */

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentElement = true;
	}

	/** Called when tag closing ( ex:- <name>AndroidPeople</name> 
	 * -- </name> */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false;

		if (localName.equalsIgnoreCase("Result")) {
			
		}
	}

	/** Called to get tag characters ( ex:- <name>AndroidPeople</name> 
	 * -- to get AndroidPeople Character ) */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue = new String(ch, start, length);
			// matches needs the whole chunk to be exactly Success. Any other text, including
			// surrounding whitespace, sets both flags to false; for example, a newline before a
			// nested tag sets them false until a later Success chunk sets them true.
			if(currentValue.matches("Success"))
			{
				AddFavAsync.success = true;
				isFavChanged = true;
			}
			else {
				AddFavAsync.success = false;
				isFavChanged = false;
			}
			// Stops later chunks of the same element from being checked again, until the next
			// start tag.
			currentElement = false;
			
		}
		System.out.println("Result is :" + currentValue);

	}

}
