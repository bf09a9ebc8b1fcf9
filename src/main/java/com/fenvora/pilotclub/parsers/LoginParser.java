/*
 * Parses a member-login XML response into a LoginDAO in one pull-parser pass. The MemberDetail
 * start tag creates a fresh object, each leaf end tag copies the last text into one setter, and
 * the MemberDetail end tag stores the object through setLoginObject. Because obj is static,
 * getLoginObject gives any caller the last parsed member without needing an instance.
 */
package com.fenvora.pilotclub.parsers;

import com.fenvora.pilotclub.dao.LoginDAO;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginParser {

	/**
	 * Shared result, replaced at each MemberDetail start tag, by XMLPullParserHandler and by
	 * setLoginObject.
	 */
	public static LoginDAO obj = new LoginDAO();

	public void XMLPullParserHandler() {		
		obj = new LoginDAO();
	}

	public static LoginDAO getLoginObject() {
		return obj;
	}

	public static void setLoginObject(LoginDAO Obj) {
		obj=Obj;
	}

	private String text;


	/**
	 * Tags match case-insensitively. XmlPullParserException and IOException are printed, and null
	 * is returned.
	 */
	public LoginDAO parse(InputStream is) 
	{
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// We will get the XML from an input stream
			xpp.setInput(is,null);

			// getEventType starts at START_DOCUMENT, so the first pass of the loop only advances.
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagname = xpp.getName();

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if(tagname.equalsIgnoreCase("MemberDetail"))
					{
						obj = new LoginDAO();
					}
					// An empty element has no TEXT event, so it keeps this empty text.
					text = "";
					break;
				case XmlPullParser.END_TAG:
					if(tagname.equalsIgnoreCase("MemberId"))
					{
						// An empty element gives "", and any non-numeric text makes
						// Integer.parseInt throw NumberFormatException; neither catch clause
						// handles it, so it propagates out of parse.
						obj.setMember_id(Integer.parseInt(text));
					}
					else if(tagname.equalsIgnoreCase("FirstName"))
					{
						obj.setFname(text);
					}
					else if(tagname.equalsIgnoreCase("LastName"))
					{
						obj.setLname(text);
					}
					else if(tagname.equalsIgnoreCase("Email"))
					{
						obj.setEmail(text);
					}
					else if(tagname.equalsIgnoreCase("PhoneHome"))
					{
						obj.setPhone_home(text);
					}
					else if(tagname.equalsIgnoreCase("PhoneMobile"))
					{
						obj.setPhone_Mobile(text);
					}
					else if(tagname.equalsIgnoreCase("MemberPhotoFilePath"))
					{
						obj.setMember_photo_fpath(text);
					}
					else if(tagname.equalsIgnoreCase("DateOfBirth"))
					{
						obj.setDate_of_birth(text);
					}
					else if(tagname.equalsIgnoreCase("Address"))
					{
						obj.setAddress((text));
					}
					else if(tagname.equalsIgnoreCase("AreaId"))
					{
						obj.setArea_code((text));
					}
					else if(tagname.equalsIgnoreCase("DealsnPromotions"))
					{
						obj.setDeals_promotions((text));
					}


					else if(tagname.equalsIgnoreCase("Football"))
					{
						obj.setFootball((text));
					}

					else if(tagname.equalsIgnoreCase("MemberDetail"))
					{
						// Assigns obj to itself through the setter; the value is returned only
						// after END_DOCUMENT.
						setLoginObject(obj);
					}
					break;

				case XmlPullParser.TEXT:
					text = xpp.getText();
					break;
				}

				eventType = xpp.next();
			}

		}catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} 
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Without a MemberDetail element this is whatever obj held before the call.
		return obj;
	}
}
