/*
 * Same event walk as the country parser, but five child elements fill each OAssetsDAO, and closing
 * AssetDetails appends it to the list. An OAssets start replaces the list. Errors are printed, and
 * the partial list is returned. A second call without an OAssets element appends to the earlier
 * result.
 */
package com.fenvora.pilotclub.parsers;

import com.fenvora.pilotclub.dao.OAssetsDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the outstation assets: one OAssetsDAO per AssetDetails.
 */
public class OAsseetsParser {

	private ArrayList<OAssetsDAO> assets = new ArrayList<OAssetsDAO>();
	private OAssetsDAO asset = new OAssetsDAO();
	private String text;

	public ArrayList<OAssetsDAO> parse(InputStream is) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(is, null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagname = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (tagname.equalsIgnoreCase("OAssets")) {
						// This drops anything collected before the OAssets element, including a
						// previous call's assets.
						assets = new ArrayList<OAssetsDAO>();
					} else if (tagname.equalsIgnoreCase("AssetDetails")) {
						// Each AssetDetails gets a fresh DAO, so its fields never carry over from
						// the previous asset.
						asset = new OAssetsDAO();
					}
					text = ""; // an empty element has no TEXT event
					break;
				case XmlPullParser.TEXT:
					text = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (tagname.equalsIgnoreCase("AssetID")) {
						// IDs are trimmed, but name, description and destination name keep
						// whitespace as sent, so " Lounge " stays padded.
						asset.setAssetId(text.trim());
					} else if (tagname.equalsIgnoreCase("AssetName")) {
						asset.setAssetName(text);
					} else if (tagname.equalsIgnoreCase("AssetDescription")) {
						asset.setAssetDescription(text);
					} else if (tagname.equalsIgnoreCase("DestinationID")) {
						asset.setDestinationId(text.trim());
					} else if (tagname.equalsIgnoreCase("DestinationName")) {
						asset.setDestinationName(text);
					} else if (tagname.equalsIgnoreCase("AssetDetails")) {
						// A child element outside any AssetDetails writes into the initial DAO,
						// which is never added.
						assets.add(asset);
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
		return assets;
	}
}
