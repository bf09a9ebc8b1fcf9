/*
 * Scans the reply for Status end tags and parses the text read before each; the last Status wins.
 * Unlike the other parsers, text is not reset on START_TAG, so an empty Status element takes the
 * text of the element before it.
 */
package com.fenvora.pilotclub.parsers;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the forgotten-password reply: the Status value (1 = mail sent), or null if none.
 */
public class ForgotPwParser {

	private Integer status;
	private String text;

	public Integer parse(InputStream is) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(is, null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagname = parser.getName();
				switch (eventType) {
				case XmlPullParser.TEXT:
					text = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (tagname.equalsIgnoreCase("Status")) {
						// Non-numeric text throws NumberFormatException, and a Status before any
						// text throws NullPointerException. Neither is caught here, so either one
						// leaves parse.
						status = Integer.parseInt(text.trim());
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
		return status;
	}
}
