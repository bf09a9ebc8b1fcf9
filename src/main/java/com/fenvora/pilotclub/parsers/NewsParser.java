/*
 * Builds a NewsWCnD from a pull-parsed XML stream: the list of news items plus the deals and clubs
 * described inside them. One pass over the events keeps the latest text and copies it at end tags
 * into the current NewsDAO, deal, club or club-deal entry. The isdeal and isClub flags choose the
 * target; DealDetails and CDetails start tags raise them and each NDetails start tag clears them.
 * DealID and ClubID end tags record the item's ids, and the DealDetails and CDetails end tags
 * stamp those ids onto the finished deal or club. Each deal's area data goes both into DealAreaDAO
 * objects and into a flat string list of seven slots per area.
 */
package com.fenvora.pilotclub.parsers;

import android.util.Log;

import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealAreaDAO;
import com.fenvora.pilotclub.dao.DealsDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.dao.NewsDAO;
import com.fenvora.pilotclub.dao.NewsWCnD;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewsParser {

	/**
	 * Static and filled only at the closing News tag, where parse() returns it. A document that
	 * never closes News gives null.
	 */
	private static NewsWCnD mainObj = new NewsWCnD();
	/**
	 * Latest TEXT content, reset to empty at each start tag and read by end tags.
	 */
	private String text;
	private ArrayList<NewsDAO> news = new ArrayList<NewsDAO>();
	private NewsDAO item = new NewsDAO();
	/**
	 * Only an NDetails start tag clears these flags, so once set they last to the end of that news
	 * item. When both are true, isdeal wins because every branch tests it first.
	 */
	private boolean isdeal = false;
	private boolean isClub = false;
	/**
	 * Ids of the current news item, stamped onto its deal and club when DealDetails and CDetails
	 * close. They are empty strings if the item has none.
	 */
	private String currClubID, currDealID;

	private ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
	private ArrayList<ClubsDetailsDAO> clubs = new ArrayList<ClubsDetailsDAO>();
	/**
	 * Public and replaced at each DealDetails start tag, so after parse() it still refers to the
	 * last deal read.
	 */
	public DealsDetailsDAO deal_obj = new DealsDetailsDAO();
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> subCats = new ArrayList<String>();
	/**
	 * Each AreaDet appends seven slots: AreaName, City, Country, Email, Phone, Latitude and
	 * Longitude. Each Areas block starts a new list, so every deal gets its own.
	 */
	private ArrayList<String> areas = new ArrayList<String>();
	private ArrayList<DealAreaDAO> dealsAreas = new ArrayList<DealAreaDAO>();
	private DealAreaDAO area = new DealAreaDAO();

	/**
	 * Public and replaced at each CDetails start tag, so after parse() it still refers to the last
	 * club read.
	 */
	public ClubsDetailsDAO club_obj = new ClubsDetailsDAO();
	private ArrayList<String> facilities = new ArrayList<String>();

	private ArrayList<DealsDAO> deals_here = new ArrayList<DealsDAO>();
	/**
	 * An entry of a club's DealsAvailable list. DealName, DiscountPercent and DealID fill it while
	 * isClub is set and isdeal is not.
	 */
	private DealsDAO dealObj = new DealsDAO();

	/**
	 * Only swaps in an empty news list; parse() replaces it again at the News start tag.
	 */
	public void XMLPullParserHandler() {
		news = new ArrayList<NewsDAO>();
	}

	/**
	 * Returns the list built by this instance's latest parse, the same one placed in the returned
	 * NewsWCnD.
	 */
	public ArrayList<NewsDAO> getNews() {
		return this.news;
	}

	public NewsWCnD parse(InputStream is) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(is, null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagname;
				tagname = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// News and NDetails are matched with equals, so their case must be exact;
					// every other tag compares without case.
					if (tagname.equals("News")) {
						// Fresh lists for each document, so results from an earlier parse on this
						// instance are not carried over.
						news = new ArrayList<NewsDAO>();
						deals = new ArrayList<DealsDetailsDAO>();
						clubs = new ArrayList<ClubsDetailsDAO>();
					}
					else if (tagname.equals("NDetails")) {
						item = new NewsDAO();
						isdeal = false;
						isClub = false;
						currClubID = "";
						currDealID = "";
					}
					else if (tagname.equalsIgnoreCase("Images")) {
						images = new ArrayList<String>();
					}
					else if (tagname.equalsIgnoreCase("SubCat")) {
						subCats = new ArrayList<String>();
					}
					else if (tagname.equalsIgnoreCase("Areas")) {
						areas = new ArrayList<String>();
						dealsAreas = new ArrayList<DealAreaDAO>();
					}
					else if (tagname.equalsIgnoreCase("AreaDet")) {
						area = new DealAreaDAO();
						// Adds seven null slots, one per area field, so each field can later be
						// set at a fixed offset from the end. With two areas the list has 14
						// entries, and the second area's AreaName lands at index 14 - 7 = 7.
						areas.addAll(Collections.nCopies(7, (String) null));
					}
					else if (tagname.equalsIgnoreCase("Facilities")) {
						facilities = new ArrayList<String>();
					}
					else if (tagname.equalsIgnoreCase("DealsHere")) {
						deals_here = new ArrayList<DealsDAO>();
					}
					else if (tagname.equalsIgnoreCase("DealsAvailable")) {
						dealObj = new DealsDAO();
					}
					else if (tagname.equalsIgnoreCase("DealDetails")) {
						deal_obj = new DealsDetailsDAO();
						isdeal = true;
					}
					else if (tagname.equalsIgnoreCase("CDetails")) {
						isClub = true;
						club_obj = new ClubsDetailsDAO();
					}
					text = ""; // an empty element has no TEXT event
					break;
				case XmlPullParser.TEXT:
					text = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (tagname.equalsIgnoreCase("NewsId")) {
						item.setNewsId(text);
					}
					else if (tagname.equalsIgnoreCase("NewsTitle")) {
						item.setNewsTitle(text);
					}
					else if (tagname.equalsIgnoreCase("NewsSummary")) {
						item.setNewsSummary(text);
					}
					
					else if (tagname.equalsIgnoreCase("PublishDate")) {
						item.setPublishDate(text);
					}
					else if (tagname.equalsIgnoreCase("Location")) {
						item.setLocation(text);
					}
					else if (tagname
							.equalsIgnoreCase("NewsMobileDescription")) {
						// Runs of whitespace collapse to one space, so a line break followed by
						// spaces becomes a single space.
						item.setNewsDescription(text
								.replaceAll("\\s+", " "));
					}
					else if (tagname.equalsIgnoreCase("DealID")) {
						// Outside a club the item and currDealID get the trimmed id; the ids of a
						// club's DealsAvailable stay the club's. deal_obj gets the raw text, which
						// the DealDetails end tag overwrites with currDealID.
						if (!isClub) {
							item.setDeal_id(text.trim());
							currDealID = text.trim();
						}
						if (isdeal) {
							deal_obj.setDealId(text);
						}
						else if (isClub) {
							dealObj.setDealId(text);
						}
					}
					else if (tagname.equalsIgnoreCase("ClubID")) {
						// Unlike DealID, this is recorded in every context and trimmed of
						// surrounding whitespace.
						item.setClub_id(text.trim());
						currClubID = text.trim();
					}
					
					else if (tagname.equalsIgnoreCase("NewsMobileImage"))
						item.setImageCover(text.trim());
					else if (tagname.equalsIgnoreCase("NDetails")) {
						// The item is added only when NDetails closes, so an item that never
						// closes is lost.
						news.add(item);
						Log.e("news parser",
								"news added : " + item.getNewsTitle()
										+ item.getDeal_id());
					}
					else if (tagname.equalsIgnoreCase("DealDetails")) {
						// With DealID text " 42 " read outside a club, currDealID is "42", and
						// that value replaces the untrimmed id set earlier.
						deal_obj.setDealId(currDealID);
						deals.add(deal_obj);
					}
					else if (tagname.equalsIgnoreCase("CDetails")) {
						// The club's id is the item's last ClubID, or empty if none came.
						club_obj.setClubId(currClubID);
						clubs.add(club_obj);
					}
					else if (tagname.equalsIgnoreCase("DealName")) {
						// Inside a club but not a deal, DealName names a DealsAvailable entry, not
						// the club.
						if (isdeal) {
							deal_obj.setDealName(text);
						}
						else if (isClub) {
							dealObj.setDealName(text);
							Log.e("aw nearme parser",
									"deal here name : "
											+ dealObj.getDealName());
						}
					}
					else if (tagname.equalsIgnoreCase("DealProvider")) {
						// DealProvider, ExpiryDate, PartnerLevelName, CategoryName and WebsiteURL
						// go to deal_obj whatever the flags say. Outside a deal, that object is
						// the last deal read or the initial one.
						deal_obj.setDealProvider(text);
					}
					else if (tagname.equalsIgnoreCase("distance")) {
						if (isdeal) {
							deal_obj.setDistance(text);
						}
						else if (isClub) {
							club_obj.setDistance(text);
						}
					}
					else if (tagname.equalsIgnoreCase("Description")) {
						if (isdeal) {
							deal_obj.setDescription(text
									.replaceAll("\\s+", " "));
						}
						else if (isClub) {
							club_obj.setDescription(text
									.replaceAll("\\s+", " "));
						}
					}
					else if (tagname.equalsIgnoreCase("ExpiryDate")) {
						deal_obj.setExpiryDate(text);
					}
					else if (tagname.equalsIgnoreCase("DiscountPercent")) {
						if (isdeal) {
							deal_obj.setDiscountPercent(text);
						}
						else if (isClub) {
							dealObj.setDiscountPercent(text);
						}
					}
					else if (tagname.equalsIgnoreCase("PartnerLevelName")) {
						deal_obj.setPartnerLevelName(text);
					}
					else if (tagname.equalsIgnoreCase("LogoPath")) {
						if (isdeal) {
							deal_obj.setLogoPath(text);
						}
						else if (isClub) {
							club_obj.setLogoPath(text);
						}
					}
					else if (tagname.equalsIgnoreCase("CategoryName")) {
						deal_obj.setCategoryName(text);
					}
					else if (tagname.equalsIgnoreCase("WebsiteURL")) {
						deal_obj.setWebsiteURL(text);
					}
					else if (tagname.equalsIgnoreCase("Favourite")) {
						if (isdeal) {
							deal_obj.setFavourite(text);
						}
						else if (isClub) {
							club_obj.setFavourite(text);
						}
					}
					else if (tagname.equalsIgnoreCase("Images")) {
						// Only one object receives the list; with neither flag set, the collected
						// ImgUrl values go nowhere.
						if (isdeal) {
							deal_obj.setImages(images);
						}
						else if (isClub) {
							club_obj.setImages(images);
						}
					}
					else if (tagname.equalsIgnoreCase("SubCat")) {
						deal_obj.setSubCats(subCats);
					}
					else if (tagname.equalsIgnoreCase("Areas")) {
						// Both forms of the area data go to deal_obj regardless of the flags.
						deal_obj.setAreas(areas);
						deal_obj.setDealsAreas(dealsAreas);
					}
					else if (tagname.equalsIgnoreCase("AreaDet")) {
						dealsAreas.add(area);
					}
					else if (tagname.equalsIgnoreCase("ImgUrl")) {
						Log.e("online deal detail parsing", " image url : "
								+ text);
						images.add(text);
					}
					else if (tagname.equalsIgnoreCase("SubCategory") && isdeal) {
						// Only while isdeal holds; otherwise the later SubCategory branch adds the
						// value to the club's facilities.
						subCats.add(text);
					}
					else if (tagname.equalsIgnoreCase("AreaName")) {
						if (isdeal) {
							area.setName(text);
							// Each field fills its slot of the last AreaDet's seven. Before any
							// AreaDet there is no slot, and the catch prints the trace and skips
							// that value.
							try {
								areas.set(areas.size() - 7, text);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if (isClub) {
							club_obj.setAreaName(text);
						}
					}
					else if (tagname.equalsIgnoreCase("City")) {
						// City and Country skip the flag check and always update area and its
						// slot.
						area.setCity(text);
						try {
							// Set whatever the flags say. With no AreaDet slot yet this throws and
							// is skipped.
							areas.set(areas.size() - 6, text);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if (tagname.equalsIgnoreCase("Country")) {
						area.setCountry(text);
						try {
							// Country fills the third of the current area's seven slots.
							areas.set(areas.size() - 5, text);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if (tagname.equalsIgnoreCase("Email")) {
						if (isdeal) {
							area.setEmail(text);
							try {
								areas.set(areas.size() - 4, text);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if (isClub) {
							club_obj.setEmail(text);
						}
					}
					else if (tagname.equalsIgnoreCase("Phone")) {
						if (isdeal) {
							area.setPhone(text);
							try {
								areas.set(areas.size() - 3, text);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if (isClub) {
							club_obj.setPhone(text);
						}
					}
					else if (tagname.equalsIgnoreCase("Latitude")) {
						if (isdeal) {
							area.setLat(text);
							try {
								areas.set(areas.size() - 2, text);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if (isClub) {
							club_obj.setLatitude(text);
						}
					}
					else if (tagname.equalsIgnoreCase("Longitude")) {
						if (isdeal) {
							area.setLng(text);
							try {
								// Longitude fills the seventh and last slot, the list's final
								// entry.
								areas.set(areas.size() - 1, text);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if (isClub) {
							club_obj.setLongitude(text);
						}
					}
					else if (tagname.equalsIgnoreCase("ClubName")) {
						club_obj.setClubName(text);
					}
					else if (tagname.equalsIgnoreCase("VenueType")) {
						club_obj.setVenueType(text);
					}
					else if (tagname.equalsIgnoreCase("Facilities")) {
						club_obj.setFacilities(facilities);
					}
					else if (tagname.equalsIgnoreCase("DealsHere")) {
						club_obj.setDealsHere(deals_here);
					}
					else if (tagname.equalsIgnoreCase("SubCategory")) {
						// Reached for SubCategory whenever isdeal is false, whether or not isClub
						// is set.
						facilities.add(text);
					}
					else if (tagname.equalsIgnoreCase("DealsAvailable")) {
						deals_here.add(dealObj);
					}
					else if (tagname.equalsIgnoreCase("News")) {
						// The only place mainObj gets content and is returned. Until this closing
						// tag, results live only in this parser's fields.
						mainObj.setNews(news);
						mainObj.setClubs(clubs);
						mainObj.setDeals(deals);
						return mainObj;
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Errors are only printed; control then reaches the final return.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A broken document, or one that never closes News, gives null: mainObj may still hold
		// an earlier parse's lists.
		return null;
	}
}
