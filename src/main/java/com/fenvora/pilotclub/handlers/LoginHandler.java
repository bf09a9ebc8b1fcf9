/*
 * Fills a static LoginDAO from a login XML response parsed with SAX. startElement clears the text
 * buffer, characters appends text, and endElement writes the text into obj by closing tag name,
 * matched ignoring case. No object is created here, so setLoginObject must hand in a LoginDAO
 * before parsing, and getLoginObject reads the same instance afterwards.
 */
package com.fenvora.pilotclub.handlers;

import android.util.Log;

import com.fenvora.pilotclub.dao.LoginDAO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginHandler extends DefaultHandler {
	Boolean currentElement = false; // it's used to track of the value isn't a
									// white space
	String currentValue = null;
	/**
	 * Static target shared by every LoginHandler; it stays null until setLoginObject is called.
	 */
	public static LoginDAO obj;

	public static LoginDAO getLoginObject() {
		return obj;
	}

	public static void setLoginObject(LoginDAO Obj) {
		obj = Obj;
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
		// Clearing the flag here means whitespace between an end tag and the next start tag is not
		// added to any value.
		currentElement = false;
		if (localName.equalsIgnoreCase("MemberId")) {
			// MemberId must be a decimal integer; empty or non-numeric text makes parseInt throw
			// NumberFormatException, which propagates out of the parse.
			obj.setMember_id(Integer.parseInt(currentValue));
			Log.e("aw", "login member added");
		}
		else if (localName.equalsIgnoreCase("FirstName"))
			obj.setFname(currentValue);
		
		else if (localName.equalsIgnoreCase("LastName"))
			obj.setLname(currentValue);

		else if (localName.equalsIgnoreCase("Email"))
			obj.setEmail(currentValue);

		else if (localName.equalsIgnoreCase("PhoneMobile"))
			obj.setPhone_Mobile(currentValue);

		else if (localName.equalsIgnoreCase("PhoneHome"))
			obj.setPhone_home(currentValue);

		else if (localName.equalsIgnoreCase("MemberPhotoFilePath"))
			obj.setMember_photo_fpath(currentValue);

		else if (localName.equalsIgnoreCase("DateOfBirth"))
			obj.setDate_of_birth(currentValue);
		
		else if (localName.equalsIgnoreCase("Address"))
			obj.setAddress(currentValue);

		else if (localName.equalsIgnoreCase("AreaId"))
			obj.setArea_code(currentValue);

		else if (localName.equalsIgnoreCase("DealsnPromotions"))
			obj.setDeals_promotions(currentValue);

		else if (localName.equalsIgnoreCase("Football"))
			obj.setFootball(currentValue);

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
