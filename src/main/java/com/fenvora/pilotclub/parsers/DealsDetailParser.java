/*
 * Reads an XML document describing a single deal from a stream and returns it as one
 * DealsDetailsDAO. Start tags create fresh objects for the deal, its image, sub-category and area
 * lists, and each area. TEXT events keep the latest text, and end tags copy that text into the
 * deal or the current area or attach a finished list to the deal. Each area is recorded twice: as
 * a DealAreaDAO in dealsAreas and as seven strings in the flat areas list. All state belongs to
 * the instance, and getDeal returns the deal of the last parse.
 */
package com.fenvora.pilotclub.parsers;

import android.util.Log;

import com.fenvora.pilotclub.dao.DealAreaDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DealsDetailParser{
      
    /**
     * Text of the latest TEXT event, reset to empty at each start tag and read by end tags as the
     * closed element's value.
     */
    private String text;    
    /**
     * Deal being filled; each Deals start tag replaces it, so a document with several Deals
     * elements yields the last one started.
     */
    private DealsDetailsDAO deal = new DealsDetailsDAO();    
    private ArrayList<String> images = new ArrayList<String>();
    private ArrayList<String> subCats = new ArrayList<String>();
    /**
     * Flat strings for every area of the current Areas block; a deal with two areas ends up with
     * 14 entries.
     */
    private ArrayList<String> areas = new ArrayList<String>();
    /**
     * DealAreaDAO objects for the same areas, in the same order as the seven-string groups in
     * areas.
     */
    private ArrayList<DealAreaDAO> dealsAreas = new ArrayList<DealAreaDAO>();
    /**
     * Area being filled between an AreaDet start and its end tag.
     */
    private DealAreaDAO area = new DealAreaDAO();
    
    /**
     * An ordinary method: it swaps deal for an empty object, which getDeal returns until a Deals
     * start tag in a later parse replaces it.
     */
    public void XMLPullParserHandler() {
        
          
          deal = new DealsDetailsDAO();
    }
    
    /**
     * Returns the object parse last filled, so it reflects every tag handled so far.
     */
    public DealsDetailsDAO getDeal() {
          return deal;
    }      
    
    /**
     * Walks the events to END_DOCUMENT and returns deal. On a parser or IO error it prints the
     * stack trace and returns the deal as filled up to that point.
     */
    public DealsDetailsDAO parse(InputStream is) {
          
          
          try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespace awareness on, getName returns local names without prefixes.
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
        
                // A null encoding lets the parser detect the encoding from the document.
                parser.setInput(is, null);

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                      // getName is null for TEXT events; only the tag branches use tagname.
                      String tagname = parser.getName();
                      
                      switch (eventType) {
                      case XmlPullParser.START_TAG:
                    	  
                            if (tagname.equalsIgnoreCase("Deals")) {
                            	
                            	deal = new DealsDetailsDAO();                                  
                                   } 
                            else if(tagname.equalsIgnoreCase("Images")){
                            	images = new ArrayList<String>();
                            	}
	                         else if(tagname.equalsIgnoreCase("SubCat")){
	                        	 subCats = new ArrayList<String>();
	                            }
	                         else if(tagname.equalsIgnoreCase("Areas")){	                        	
	                        	 // Both area collections restart at each Areas start, so slots
	                        	 // from an earlier block never shift the index arithmetic below.
	                        	 areas = new ArrayList<String>();	                        	 
	                        	 dealsAreas = new ArrayList<DealAreaDAO>();
	                        	}
	                         else if(tagname.equalsIgnoreCase("AreaDet")){	                        	
		                         // A fresh DealAreaDAO for each AreaDet keeps dealsAreas entries
		                         // distinct; seven empty slots of areas take its fields.
		                         area = new DealAreaDAO();
		                         // Appending the slots before any field tag arrives lets each
		                         // field write at a fixed offset back from the end. After the
		                         // second AreaDet starts, size is 14, so AreaName writes index 7.
		                         areas.addAll(Collections.nCopies(7, (String) null));
		                        }
	                         
                            // An empty element has no TEXT event, so it keeps this empty text.
                            text = "";
                            break;
                            case XmlPullParser.TEXT:
                                    
                                 // Only the last TEXT event is kept; the whitespace between child
                                 // elements is cleared by the next start tag before any field end
                                 // tag reads it.
                                 text = parser.getText();
                                 break;

                            case XmlPullParser.END_TAG:
                            	
                            	if(tagname.equalsIgnoreCase("Deals")){
	                                // closing Deals tag needs no handling
	                            }
                            			                                       
                            	else if (tagname.equalsIgnoreCase("DealID")) {	                            		
		                            	deal.setDealId(text);                                        
		                            } 
                            else if (tagname.equalsIgnoreCase("DealName")) {                            	
                            	deal.setDealName(text);    
                            	// Logs the raw deal name at error level.
                            	Log.e("aw", text);
                                } 
                            else if(tagname.equalsIgnoreCase("DealProvider")){
                            	deal.setDealProvider(text);                            	
                                }
                            else if(tagname.equalsIgnoreCase("distance")){
                            	deal.setDistance(text);                            	
                                }
                            else if(tagname.equalsIgnoreCase("Description")){
                            	// Collapses whitespace runs to single spaces, so "20%\n   off" is
                            	// stored as "20% off".
                            	deal.setDescription(text.replaceAll("\\s+", " "));                            	                            	
                            	// Logs the text before the whitespace collapse, not the stored
                            	// description.
                            	Log.e("aw", text);
                                }
                            else if(tagname.equalsIgnoreCase("ExpiryDate")){
                            	deal.setExpiryDate(text);                            	
                                }                             
                            else if(tagname.equalsIgnoreCase("DiscountPercent")){
                            	
                            	deal.setDiscountPercent(text);                            	
                                }
                            else if(tagname.equalsIgnoreCase("PartnerLevelName")){
                            	deal.setPartnerLevelName(text);                            	
                                }
                            else if(tagname.equalsIgnoreCase("LogoPath")){
                            	deal.setLogoPath(text);                            	
                                }
                            else if(tagname.equalsIgnoreCase("CategoryName")){
                            	deal.setCategoryName(text);
                            	}
                            else if(tagname.equalsIgnoreCase("WebsiteURL")){
                            	deal.setWebsiteURL(text);
                            	}
                            else if(tagname.equalsIgnoreCase("Favourite")){
                                deal.setFavourite(text);
                                }
                            else if(tagname.equalsIgnoreCase("Images")){
                            	// A deal with no Images element never gets setImages called.
                            	deal.setImages(images);
                            	}
                            else if(tagname.equalsIgnoreCase("SubCat")){
                            	deal.setSubCats(subCats);
                            	}
                            else if(tagname.equalsIgnoreCase("Areas")){
                            	// Hands over both lists built since the Areas start; a later Areas
                            	// start makes new lists and leaves these attached to the deal.
                            	deal.setAreas(areas);
                            	deal.setDealsAreas(dealsAreas);
                            	}
                            else if(tagname.equalsIgnoreCase("ImgUrl")){                            	
                            	images.add(text);
                            	// Logs each image URL at error level.
                            	Log.e("online deal detail parsing", " image url : "+text);
                                }
                            else if(tagname.equalsIgnoreCase("SubCategory")){
                            	subCats.add(text);
                                }
                            else if(tagname.equalsIgnoreCase("AreaDet")){
                            	// The area is added at its end tag, after its field tags have
                            	// filled it.
                            	dealsAreas.add(area);
		                        }
                            else if(tagname.equalsIgnoreCase("SubCategory")){
                            	subCats.add(text);
                                }
							else if(tagname.equalsIgnoreCase("AreaName")){

		                            	// Area fields fill the seven slots of their AreaDet, in any
		                            	// order: AreaName, City, Country, Email, Phone, Latitude,
		                            	// Longitude. A missing field leaves its slot null.
		                            	area.setName(text);
		                            	// With no AreaDet started in this Areas block, areas is
		                            	// empty, so size minus 7 is negative; set then throws
		                            	// IndexOutOfBoundsException, which neither catch block
		                            	// handles.
		                            	areas.set(areas.size() - 7, text);
		                            }
			                   else if(tagname.equalsIgnoreCase("City")){
			                            	area.setCity(text);
			                            	areas.set(areas.size() - 6, text);
		                            }
			                   else if(tagname.equalsIgnoreCase("Country")){
			                            	area.setCountry(text);
			                            	areas.set(areas.size() - 5, text);
		                            }
			                   else if(tagname.equalsIgnoreCase("Email")){
			                            	area.setEmail(text);
			                            	areas.set(areas.size() - 4, text);
		                            }
			                   else if(tagname.equalsIgnoreCase("Phone")){
			                            	area.setPhone(text);
			                            	areas.set(areas.size() - 3, text);
		                            }
			                   else if(tagname.equalsIgnoreCase("Latitude")){

				                            	area.setLat(text);
				                            	areas.set(areas.size() - 2, text);
		                            }
			                   else if(tagname.equalsIgnoreCase("Longitude")){
				                            	area.setLng(text);
				                            	// Longitude takes the last slot of the newest group;
				                            	// with one area that is index 6.
				                            	areas.set(areas.size() - 1, text);
		                            }
			                        

                            break;
              }
                      
                      // Advancing at the bottom means the first pass sees START_DOCUMENT, which no
                      // case handles.
                      eventType = parser.next();
                }

          } catch (XmlPullParserException e) {
                e.printStackTrace();
          } catch (IOException e) {
                e.printStackTrace();
          }
          
          // Returns the same object that getDeal exposes.
          return deal;
    }              
}
