/*
 * SAX handler that fills one static DealsDetailsDAO from a deal-details reply. Start tags reset
 * the gathered text and open fresh SubCat and Images lists; end tags copy that text into the
 * matching field or list, and the SubCat and Images end tags hand the finished lists to the
 * object. Text inside Description is gathered separately into awHtml with the tags left out, while
 * unlisted tag names and their text build up in the static descripHtml string.
 */
package com.fenvora.pilotclub.handlers;

import android.util.Log;

import com.fenvora.pilotclub.dao.DealsDetailsDAO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DealDetailsHandler  extends DefaultHandler
{
	/**
	 * No start tag replaces it, so every parse writes into this same object and a field missing
	 * from a reply keeps its earlier value.
	 */
	public static DealsDetailsDAO obj=new DealsDetailsDAO();
	private static ArrayList<String> images=new ArrayList<String>();
	private static ArrayList<String> subCats=new ArrayList<String>();
	/**
	 * Static and only ever appended to in this class, so it keeps growing across parses and across
	 * instances.
	 */
	private static String  descripHtml="";

	Boolean currentElement = false;
	String currentValue = null;
	/**
	 * True from a Description start tag to its end tag. While it is set, characters copies every
	 * chunk into awHtml, including the text of nested tags.
	 */
	boolean inDescription=false;
	
	/**
	 * Belongs to each instance and is never cleared, so a handler that sees two Description
	 * elements joins both texts.
	 */
	StringBuffer awHtml=new StringBuffer();
	
	public static DealsDetailsDAO getObject() {
		return obj;
	}

	/**
	 * An instance method, yet it replaces the static object that getObject returns to every
	 * caller.
	 */
	public void setObject(DealsDetailsDAO Obj) {
		obj = Obj;
	}

	/** Called when tag starts ( ex:- <name>AndroidPeople</name> 
	 * -- <name> */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		
		Log.e("xmlparsing", "current value : at start tag " +currentValue+" localname : "+localName+" uri : "+ uri +" qName : "+qName);
		// Dropping the gathered text means a parent's text that comes before a child tag is lost
		// from currentValue.
		currentValue = "";

		// These empty branches only keep the listed tags out of the final else, so no opening tag
		// is added to descripHtml. Tags such as Phone or Latitude have no end-tag branch, so their
		// text and closing tag still reach descripHtml.
		if (localName.equalsIgnoreCase("DealID")){
		} 
		else if (localName.equalsIgnoreCase("DealName")){ 
		}
		else if (localName.equalsIgnoreCase("DealProvider")){ 
		}
		else if (localName.equalsIgnoreCase("Description")) {
		// Matched ignoring case, so any casing of Description lands here.
		inDescription=true;
		Log.e("aw", " data should be : "+ currentValue);
		}
		else if (localName.equalsIgnoreCase("DiscountPercent")){ 
		}
		else if (localName.equalsIgnoreCase("PartnerLevelName")){ 
			}
		else if (localName.equalsIgnoreCase("AreaName")) {  
			}
		else if (localName.equalsIgnoreCase("CategoryName")){	
			}
		else if (localName.equalsIgnoreCase("LogoPath")){	
			}
		else if (localName.equalsIgnoreCase("Distance")){	
			}
		else if (localName.equalsIgnoreCase("WebsiteURL")){	
			}
		else if (localName.equalsIgnoreCase("Email")){
			}
		else if (localName.equalsIgnoreCase("Phone")){
			}
		else if (localName.equalsIgnoreCase("Latitude")){
			}
		else if (localName.equalsIgnoreCase("Longitude")){
			}
		else if (localName.equalsIgnoreCase("Favourite")){
			}
		else if (localName.equalsIgnoreCase("ExpiryDate")){
			}
		else if (localName.equalsIgnoreCase("ImgUrl")){
			}
		else if (localName.equals("SubCat")) 
			subCats=new ArrayList<String>();
		else if (localName.equals("SubCategory")) {}
		else if (localName.equals("Images"))
			images=new ArrayList<String>();
		else if (localName.equals("Description")){ 
			inDescription=true;
		}
		else if (localName.equals("Deals")) {
			Log.e("aw", "deals detail parsing started.");
			
		}
		else {
		Log.e("aw", " noDesiredTags qName : ");
		Log.e("aw", "current value : " +currentValue+" localname : "+localName+" uri : "+ uri +" qName : "+qName);
		// Any tag name not listed above, such as a b element inside Description, is appended as an
		// opening tag.
		descripHtml+= "<"+localName+">";
		}
	}

	/** Called when tag closing ( ex:- <name>AndroidPeople</name> 
	 * -- </name> */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// After this, text until the next start tag is not added to currentValue, though inside
		// Description it still reaches awHtml.
		currentElement = false;

		Log.e("xmlparsing", "current value : at end tag " +currentValue+" localname : "+localName+" uri : "+ uri +" qName : "+qName);

		if (localName.equalsIgnoreCase("DealID")) { 
			obj.setDealId(currentValue);
		}
		else if (localName.equalsIgnoreCase("DealName")) { 
			obj.setDealName(currentValue);
		}
		else if (localName.equalsIgnoreCase("DealProvider")) { 
			obj.setDealProvider(currentValue);
		}
		else if (localName.equalsIgnoreCase("Description")) { 
			inDescription=false;
			// For a Description made of Happy, then a b element holding hour, then deal, awHtml
			// ends as "Happy hour deal" and that becomes the description, while descripHtml gains
			// the b tags around hour.
			obj.setDescription(awHtml.toString());
			Log.e("aw", "adding descriptin : "+ awHtml.toString());
		}
		else if (localName.equalsIgnoreCase("DiscountPercent")) { 
			obj.setDiscountPercent(currentValue);
		}
		else if (localName.equalsIgnoreCase("PartnerLevelName")) { 
			obj.setPartnerLevelName(currentValue);
			}
		else if (localName.equalsIgnoreCase("AreaName")) {  
			}
		else if (localName.equalsIgnoreCase("ExpiryDate")) {
			obj.setExpiryDate(currentValue);
			}
		else if (localName.equalsIgnoreCase("ImgUrl")) {
			Log.e("aw", "image x added in deals: "+ images.toString());
			// Adds to the list made at the last Images start tag; the Images end tag then hands
			// this same list to obj.
			images.add(currentValue);
			}
		else if (localName.equalsIgnoreCase("SubCat")) 
			obj.setSubCats(subCats);
		else if (localName.equalsIgnoreCase("SubCategory")) 
			subCats.add(currentValue);
		else if (localName.equalsIgnoreCase("Images")) {
			Log.e("aw", "images array added in deals : "+ images.toString());
			obj.setImages(images);
			}
		else if (localName.equalsIgnoreCase("Deals")) 
		{
			// The Deals end tag only logs; the parsed result is already in obj.
			Log.e("aw", "deal Detail added : "+obj.getDealName());
			Log.e("aw", "description : "+obj.getDescription());

			
		}
		else {
			// Uses the text gathered since the last start tag, so a tag with no text adds "".
			descripHtml+=currentValue+"</"+localName+">";
			Log.e("aw", "current value : " +currentValue+" localname : "+localName+" uri : "+ uri +" qName : "+qName);

		}
		Log.e("xmlparsing", "descriiption : "+ awHtml.toString());
	}

	/** Called to get tag characters ( ex:- <name>AndroidPeople</name> 
	 * -- to get AndroidPeople Character ) */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Gathers every text chunk up to the end tag; SAX may split text across calls.
		if (currentElement) {
					currentValue += new String(ch, start, length);
				}

		// Does not depend on currentElement, so text between nested tags inside Description, which
		// currentValue misses, is still kept.
		if(inDescription)
		{
			awHtml=awHtml.append(new String(ch, start, length));
		}
		
	}
}
