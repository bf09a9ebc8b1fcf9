package com.fenvora.pilotclub.handlers;

import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealsDAO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * State is static and shared by all instances; each Clubs element starts a new ClubsDetailsDAO.
 */
public class ClubsDetailsHandler  extends DefaultHandler
{
	/**
	 * Replaced when a Clubs element starts, so a later reply leaves an earlier club as it was.
	 */
	private static ClubsDetailsDAO obj=new ClubsDetailsDAO();
	private static ArrayList<String> images=new ArrayList<String>();
	private static ArrayList<String> facilities=new ArrayList<String>();
	private static ArrayList<DealsDAO> dealsAvailable=new ArrayList<DealsDAO>();
	private static DealsDAO dealObj=new DealsDAO();

	Boolean currentElement = false;
	String currentValue = null;

	public static ClubsDetailsDAO getObject() {
		return obj;
	}

	public static void setObject(ClubsDetailsDAO Obj) {
		obj = Obj;
	}

	/** Called when tag starts ( ex:- <name>AndroidPeople</name> 
	 * -- <name> */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {


		currentElement = true;
		currentValue = "";

		// Start tags match exactly, while end tags below ignore case.
		if (localName.equals("Facilities")) 
			facilities=new ArrayList<String>();
		
		else if (localName.equals("Images")) 
			images=new ArrayList<String>();
		
		else if (localName.equals("DealsHere")) 
			dealsAvailable=new ArrayList<DealsDAO>();
		
		else if (localName.equals("DealsAvailable")) 
			dealObj=new DealsDAO();

		else if (localName.equals("Clubs")) 
			obj=new ClubsDetailsDAO();
	
	}

	/** Called when tag closing ( ex:- <name>AndroidPeople</name> 
	 * -- </name> */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// currentValue is cleared at each start tag, so an element with no text stores "".
		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("ClubID")) 
			obj.setClubId(currentValue);

		else if (localName.equalsIgnoreCase("ClubName")) 
			obj.setClubName(currentValue);

		else if (localName.equalsIgnoreCase("VenueType")) 
			obj.setVenueType(currentValue);
		

		else if (localName.equalsIgnoreCase("Description"))
			obj.setDescription(currentValue);

		else if (localName.equalsIgnoreCase("AreaName")) 
			obj.setAreaName(currentValue);
		
		else if (localName.equalsIgnoreCase("LogoPath")) 
			obj.setLogoPath(currentValue);
		
		else if (localName.equalsIgnoreCase("Distance")) 
			obj.setDistance(currentValue);

		else if (localName.equalsIgnoreCase("WebsiteURL")) 
			obj.setWebsiteURL(currentValue);
		
		else if (localName.equalsIgnoreCase("Email")) 
			obj.setEmail(currentValue);
		
		else if (localName.equalsIgnoreCase("Phone")) 
			obj.setPhone(currentValue);
		
		else if (localName.equalsIgnoreCase("Latitude")) 
			obj.setLatitude(currentValue);
		
		else if (localName.equalsIgnoreCase("Longitude")) 
			obj.setLongitude(currentValue);
	
		else if (localName.equalsIgnoreCase("Favourite")) 
			obj.setFavourite(currentValue);

		else if (localName.equalsIgnoreCase("FacilityName")) 
			facilities.add(currentValue);
		
		else if (localName.equalsIgnoreCase("Facilities")) 
			obj.setFacilities(facilities);
		
		else if (localName.equalsIgnoreCase("ImgUrl")) 
			images.add(currentValue);
		
		else if (localName.equalsIgnoreCase("Images")) 
			obj.setImages(images);
			
		else if (localName.equalsIgnoreCase("DealId")) 
			dealObj.setDealId(currentValue);
			
		else if (localName.equalsIgnoreCase("DealName")) 
			dealObj.setDealName(currentValue);
			
		else if (localName.equalsIgnoreCase("DiscountPercent")) 
			dealObj.setDiscountPercent(currentValue);
		
		else if (localName.equalsIgnoreCase("DealsAvailable")) 
			dealsAvailable.add(dealObj);
		
		else if (localName.equalsIgnoreCase("DealsHere")) 
			obj.setDealsHere(dealsAvailable);
		
		else if (localName.equalsIgnoreCase("Clubs")) 
			setObject(obj);

		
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
	}

}
