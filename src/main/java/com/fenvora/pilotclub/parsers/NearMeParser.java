/*
 * Turns a pull-parsed XML stream into a NearMeDAO that holds a list of clubs and a list of deals.
 * parse() walks the events once. Start tags create fresh holder objects or lists, TEXT events keep
 * the latest text, and end tags copy that text into whichever object the isdeal flag selects.
 * isdeal comes from the DealType element's text, so DealType has to close before the fields it
 * governs close. The result and several current-item holders are static, so all instances and
 * calls share them, and getObject() hands out whatever the last parse or setObject left there.
 */
package com.fenvora.pilotclub.parsers;

import android.util.Log;

import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealAreaDAO;
import com.fenvora.pilotclub.dao.DealsDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.dao.NearMeDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NearMeParser {

	/**
	 * Static, so all instances share it. It is replaced at each NearMe start tag, and parse()
	 * returns it even when parsing fails.
	 */
	private static NearMeDAO nearme_obj = new NearMeDAO();
	
	/**
	 * Holds the deals listed under a club's DealsHere element. A new list starts at each DealsHere
	 * start tag and goes to club_obj when DealsHere closes.
	 */
	private static ArrayList<DealsDAO> deals_here = new ArrayList<DealsDAO>();
	/**
	 * The DealsAvailable entry being filled while isdeal is false; its end tag appends it to
	 * deals_here.
	 */
	private static DealsDAO dealObj = new DealsDAO();
	
	/**
	 * Text of the latest TEXT event. Every start tag clears it to empty, and end tags read it.
	 */
	private String text;
	
	/**
	 * Picks the target of shared tags such as ID, distance or LogoPath. Details start does not
	 * reset it, so a Details without a DealType keeps the previous item's kind.
	 */
	private boolean isdeal = false;

	/**
	 * parse() never clears these, so a second parse on the same instance appends to the clubs and
	 * deals of the first.
	 */
	private ArrayList<ClubsDetailsDAO> clubs = new ArrayList<ClubsDetailsDAO>();
	private ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
	

	/**
	 * The deal being filled. Each Details start tag makes a new one alongside a new club_obj, and
	 * only one of the two is kept when Details closes.
	 */
	public static DealsDetailsDAO deal_obj = new DealsDetailsDAO();
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> subCats = new ArrayList<String>();
	private ArrayList<DealAreaDAO> dealsAreas = new ArrayList<DealAreaDAO>();
	/**
	 * The area being filled for a deal; appended to dealsAreas when AreaDet closes.
	 */
	private DealAreaDAO area = new DealAreaDAO();

	public static ClubsDetailsDAO club_obj = new ClubsDetailsDAO();
	private ArrayList<String> facilities = new ArrayList<String>();

	public NearMeParser() {
	}

	/**
	 * Returns the static result, so it reflects the most recent parse or setObject across all
	 * instances.
	 */
	public static NearMeDAO getObject() {
		return nearme_obj;
	}

	public void setObject(NearMeDAO nearMe) {
		nearme_obj = nearMe;
	}

	/**
	 * Only replaces the shared result with an empty NearMeDAO; no parsing happens here.
	 */
	public void XMLPullParserHandler() {
		nearme_obj = new NearMeDAO();
	}

	public NearMeDAO parse(InputStream is) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// A null encoding lets the pull parser detect the encoding itself.
			parser.setInput(is, null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagname;

				// getName() gives null for TEXT events; only the two tag cases dereference
				// tagname.
				tagname = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Tag names compare without case, so DETAILS and details both match.
					if(tagname.equalsIgnoreCase("Details")){
						deal_obj = new DealsDetailsDAO();
						club_obj = new ClubsDetailsDAO();
					}
					else if(tagname.equalsIgnoreCase("NearMe")){
						nearme_obj = new NearMeDAO();
					}
					else if(tagname.equalsIgnoreCase("Images")){
						images = new ArrayList<String>();
					}
					else if(tagname.equalsIgnoreCase("SubCat")){
						subCats = new ArrayList<String>();
					}
					else if(tagname.equalsIgnoreCase("Areas")){
						dealsAreas = new ArrayList<DealAreaDAO>();
					}
					else if(tagname.equalsIgnoreCase("AreaDet")){
						area = new DealAreaDAO();
					}
					else if(tagname.equalsIgnoreCase("Facilities")){
						facilities = new ArrayList<String>();
					}
					else if(tagname.equalsIgnoreCase("DealsHere")){
						deals_here = new ArrayList<DealsDAO>();
					}
					else if(tagname.equalsIgnoreCase("DealsAvailable")){
						dealObj = new DealsDAO();
					}

					else if(tagname.equalsIgnoreCase("DealType")){
						// At this point text still holds whatever was read before this tag, not
						// DealType's own content, which the end-tag branch reads.
						if(text.contains("Deals")){
							isdeal = true;
						}
						else{
							isdeal = false;
						}
					}
					// An empty element has no TEXT event, so it keeps this empty text.
					text = "";
					break;
				case XmlPullParser.END_TAG:
					if (tagname.equalsIgnoreCase("NearMe")) {
						nearme_obj.setClubs(clubs);
						nearme_obj.setDeals(deals);
						setObject(nearme_obj);
					}
					else if(tagname.equalsIgnoreCase("Details")){
						// Only one of the two fresh objects is kept: the deal when isdeal is true,
						// otherwise the club.
						if(isdeal){
							deals.add(deal_obj);
						}
						else{
							clubs.add(club_obj);
							Log.e("nearmeparsing","current item club : " + club_obj.getClubName() + " added in club");
						}
					}
					else if(tagname.equalsIgnoreCase("DealType")){
						// Text containing Deals, such as "Deals" or "Hot Deals", marks a deal. Any
						// other value, "deals" and empty included, marks a club.
						if(text.contains("Deals")){
							isdeal = true;
						}
						else{
							isdeal = false;
						}
					}
					else if(tagname.equalsIgnoreCase("ID")){
						if(isdeal){
							deal_obj.setDealId(text);
						}
						else{
							club_obj.setClubId(text);
						}
					}
					
					else if(tagname.equalsIgnoreCase("DealName")){
						// Outside a deal, DealName belongs to a DealsAvailable entry of the club,
						// not to the club itself.
						if(isdeal){
							deal_obj.setDealName(text);
						}
						else{
							dealObj.setDealName(text);
							Log.e("aw nearme parser","deal here name : " + dealObj.getDealName());
						}
					}
					else if(tagname.equalsIgnoreCase("DealProvider")){
						// DealProvider, ExpiryDate, PartnerLevelName, CategoryName and WebsiteURL
						// go to deal_obj whatever isdeal says.
						deal_obj.setDealProvider(text);
					}
					else if(tagname.equalsIgnoreCase("distance")){
						if(isdeal){
							deal_obj.setDistance(text);
						}
						else{
							club_obj.setDistance(text);
						}
					}
					else if(tagname.equalsIgnoreCase("Description")){
						if(isdeal){
							// Runs of whitespace collapse to one space, so a line break followed
							// by three spaces becomes a single space.
							deal_obj.setDescription(text.replaceAll("\\s+", " "));
						}
						else{
							club_obj.setDescription(text.replaceAll("\\s+", " "));
						}
					}
					else if(tagname.equalsIgnoreCase("ExpiryDate")){
						deal_obj.setExpiryDate(text);
					}
					else if(tagname.equalsIgnoreCase("DiscountPercent")){
						if(isdeal){
							deal_obj.setDiscountPercent(text);
						}
						else{
							dealObj.setDiscountPercent(text);
						}
					}
					else if(tagname.equalsIgnoreCase("PartnerLevelName")){
						deal_obj.setPartnerLevelName(text);
					}
					else if(tagname.equalsIgnoreCase("LogoPath")){
						if(isdeal){
							deal_obj.setLogoPath(text);
						}
						else{
							club_obj.setLogoPath(text);
						}
					}
					else if(tagname.equalsIgnoreCase("CategoryName")){
						deal_obj.setCategoryName(text);
					}
					else if(tagname.equalsIgnoreCase("WebsiteURL")){
						deal_obj.setWebsiteURL(text);
					}
					else if(tagname.equalsIgnoreCase("Favourite")){
						if(isdeal){
							deal_obj.setFavourite(text);
						}
						else{
							club_obj.setFavourite(text);
						}
					}
					else if(tagname.equalsIgnoreCase("Images")){
						// Hands over the list that the latest Images start tag created and that
						// ImgUrl end tags filled.
						if(isdeal){
							deal_obj.setImages(images);
						}
						else{
							club_obj.setImages(images);
						}
					}
					else if(tagname.equalsIgnoreCase("SubCat")){
						deal_obj.setSubCats(subCats);
					}
					else if(tagname.equalsIgnoreCase("Areas")){
						deal_obj.setDealsAreas(dealsAreas);
					}
					else if(tagname.equalsIgnoreCase("AreaDet")){
						dealsAreas.add(area);
					}
					else if(tagname.equalsIgnoreCase("ImgUrl")){
						Log.e("online deal detail parsing"," image url : " + text);
						images.add(text);
					}
					else if(tagname.equalsIgnoreCase("SubCategory") && isdeal){
						// A club's SubCategory entries are its facilities, taken further down.
						subCats.add(text);
					}
					else if(tagname.equalsIgnoreCase("AreaName")){
						if(isdeal){
							area.setName(text);
						}
						else{
							club_obj.setAreaName(text);
						}
					}
					else if(tagname.equalsIgnoreCase("City")){
						// City and Country always go to area, even while isdeal is false.
						area.setCity(text);
					}
					else if(tagname.equalsIgnoreCase("Country")){
						area.setCountry(text);
					}
					else if(tagname.equalsIgnoreCase("Email")){
						if(isdeal){
							area.setEmail(text);
						}
						else{
							club_obj.setEmail(text);
						}
					}
					else if(tagname.equalsIgnoreCase("Phone")){
						if(isdeal){
							area.setPhone(text);
						}
						else{
							club_obj.setPhone(text);
						}
					}
					else if(tagname.equalsIgnoreCase("Latitude")){
						if(isdeal){
							area.setLat(text);
						}
						else{
							club_obj.setLatitude(text);
						}
					}
					else if(tagname.equalsIgnoreCase("Longitude")){
						if(isdeal){
							area.setLng(text);
						}
						else{
							club_obj.setLongitude(text);
						}
					}
					else if(tagname.equalsIgnoreCase("ClubName")){
						club_obj.setClubName(text);
					}
					else if(tagname.equalsIgnoreCase("VenueType")){
						club_obj.setVenueType(text);
					}
					else if(tagname.equalsIgnoreCase("Facilities")){
						// Holds the club's SubCategory values, which the SubCategory branch below
						// adds.
						club_obj.setFacilities(facilities);
					}
					else if(tagname.equalsIgnoreCase("DealsHere")){
						club_obj.setDealsHere(deals_here);
					}
					else if(tagname.equalsIgnoreCase("SubCategory")){
						facilities.add(text);
					}
					else if(tagname.equalsIgnoreCase("DealsAvailable")){
						// Closes one DealsAvailable entry, whose fields came from DealName,
						// DiscountPercent and DealId while isdeal was false.
						deals_here.add(dealObj);
					}
					else if(tagname.equalsIgnoreCase("DealId")){
						dealObj.setDealId(text);
						
					}
					
					break;
					

				// There is no break here, so control falls into default, which only breaks.
				case XmlPullParser.TEXT:
					text = parser.getText();
					

				default:
					break;
				}

				// next() reports a TEXT event for whitespace between tags as well. That whitespace
				// replaces text, so every end tag reads the text node just before it, or "" if none
				// came after the latest start tag.
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Errors are only printed. parse() still returns nearme_obj, which may be empty or
			// left over from an earlier call.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return nearme_obj;
	}
}
