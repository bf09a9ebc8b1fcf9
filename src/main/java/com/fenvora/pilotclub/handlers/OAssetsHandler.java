/*
 * Fills a static OAssetsDAO with destination and asset fields from an XML response parsed with
 * SAX. Text between a start and end tag is buffered, then stored into obj by the closing tag name,
 * matched ignoring case. obj is never created here, so setObject must supply one before parsing.
 */
package com.fenvora.pilotclub.handlers;

import android.util.Log;

import com.fenvora.pilotclub.dao.OAssetsDAO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OAssetsHandler extends DefaultHandler {
	
	Boolean currentElement = false; // it's used to track of the value isn't a
									// white space
	String currentValue = null;
	/**
	 * Shared by all instances; getObject returns the same instance that was passed to setObject.
	 */
	public static OAssetsDAO obj;

	
	public static OAssetsDAO getObject() {
		return obj;
	}

	public static void setObject(OAssetsDAO Obj) {
		OAssetsHandler.obj = Obj;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = "";
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		// Tags not named below, including enclosing ones, are ignored.
		if (localName.equalsIgnoreCase("DestinationID"))
			obj.setDestinationId(currentValue);
		else if (localName.equalsIgnoreCase("DestinationName"))
			obj.setDestinationName(currentValue);
		else if (localName.equalsIgnoreCase("AssetID"))
			obj.setAssetId(currentValue);
		else if (localName.equalsIgnoreCase("AssetName"))
		{
		obj.setAssetName(currentValue);
		Log.e("aw", "Asset added : "+obj.getAssetName());
		}
		else if (localName.equalsIgnoreCase("AssetDescription"))
			obj.setAssetDescription(currentValue);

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
