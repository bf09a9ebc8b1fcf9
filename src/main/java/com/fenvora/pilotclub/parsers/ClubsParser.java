/*
 * Reads an XML club listing from a stream with an XmlPullParser and collects one ClubsDetailsDAO
 * per CDetails element into the static clubs list, which parse returns. Start tags open fresh
 * objects: the club, its image, facility and deal lists, and each deal. TEXT events keep the
 * latest text, and end tags copy that text into whichever object is open or attach a finished list
 * to the club. TotalCount goes into the static mainObj and max_count. Because clubs, mainObj,
 * max_count, deals_here and dealObj are static, every instance and caller shares them, and each
 * parse either replaces or extends what the last one left.
 */
package com.fenvora.pilotclub.parsers;

import android.util.Log;

import com.fenvora.pilotclub.dao.ClubsDAO;
import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.DealsDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ClubsParser {
      
    /**
     * Text of the most recent TEXT event; every start tag resets it to empty, and end tags read it
     * as the value of the element they close.
     */
    private String text;
    /**
     * Set from the TotalCount element by parse and shared by all instances; it stays 0 until a
     * TotalCount is read.
     */
    public static int max_count = 0;
    /**
     * Shared holder of the TotalCount value; parse only sets its count, and getObject hands out
     * this same object.
     */
    public static ClubsDAO mainObj = new ClubsDAO();
    /**
     * Club being filled; it is replaced at each CDetails start and added to clubs at its end, so a
     * field tag outside any CDetails writes into the previous club or into this initial object.
     */
    private ClubsDetailsDAO club = new ClubsDetailsDAO();
    /**
     * Result list shared by every instance; parse returns this very object, and only a Clubs start
     * tag or setObject swaps it for another list.
     */
    public static ArrayList<ClubsDetailsDAO> clubs = new ArrayList<ClubsDetailsDAO>();
    /**
     * Filled by ImgUrl end tags between an Images start and end; the Facilities list below follows
     * the same pattern with SubCategory.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private ArrayList<String> facilities = new ArrayList<String>();
    /**
     * Static, so the deal list and the deal in progress are shared by every ClubsParser; DealsHere
     * starts a new list and DealsAvailable starts a new deal.
     */
    private static ArrayList<DealsDAO> deals_here = new  ArrayList<DealsDAO>();
    private static DealsDAO dealObj = new DealsDAO();
    
    
    /**
     * An ordinary method, not a constructor, so it runs only when called; it empties the shared
     * result so a later parse without a Clubs tag starts from nothing.
     */
    public void XMLPullParserHandler() {          
          clubs = new ArrayList<ClubsDetailsDAO>();          
    }
    
    /**
     * Returns the shared object whose count parse sets from TotalCount.
     */
    public static ClubsDAO getObject(){
    	return mainObj;
    }
    
    /**
     * Later CDetails end tags add straight into Obj until a Clubs start tag replaces the list
     * again.
     */
    public static void setObject(ArrayList<ClubsDetailsDAO>Obj){
    	clubs = Obj;
    }   
    
    /**
     * Walks the pull events once until END_DOCUMENT and returns the shared clubs list. On a parser
     * or IO error it prints the stack trace and returns the clubs added before the error.
     */
    public ArrayList<ClubsDetailsDAO> parse(InputStream is) {           
          try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespace awareness on, getName returns the local name without a prefix, so
                // tags match by their plain names.
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
        
                // A null encoding lets the parser detect the encoding from the XML declaration or
                // the stream itself.
                parser.setInput(is, null);

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                      // getName returns null for TEXT events; only the START_TAG and END_TAG
                      // branches read tagname.
                      String tagname = parser.getName();
                      
                      switch (eventType) {
		                      case XmlPullParser.START_TAG:
		                            // CDetails and Clubs are matched case-sensitively here, the
		                            // other start tags ignoring case, while every end tag below
		                            // ignores case.
		                            if (tagname.equals("CDetails")) {	                            	
		                                	club = new ClubsDetailsDAO();		                                  
		                                   } 
		                            else if (tagname.equals("Clubs")) {		                                
		                                    // Clubs gathered so far are dropped, so a stream with
		                                    // several Clubs blocks returns only the clubs of the
		                                    // last block.
		                                    clubs 	 = new ArrayList<ClubsDetailsDAO>();	
		                                   }
		                            else if(tagname.equalsIgnoreCase("Images")){
		                            	 // A new list per Images element keeps each club's image
		                            	 // list a separate object from the next club's.
		                            	 images  = new ArrayList<String>();
		                            	}
			                        else if(tagname.equalsIgnoreCase("Facilities")){
			                            facilities = new ArrayList<String>();
			                        	}		                            
			                        else if(tagname.equalsIgnoreCase("DealsHere")){
			                            deals_here  = new  ArrayList<DealsDAO>();
			                        	}
			                        else if(tagname.equalsIgnoreCase("DealsAvailable")){
			                            dealObj = new DealsDAO();
			                        	}
			                        // An empty element has no TEXT event, so it keeps this
			                        // empty text.
			                        text = "";
			                        break;
		                                      
		                   
                            case XmlPullParser.TEXT:                                  
                                  // Whitespace between child elements also arrives as a TEXT
                                  // event, but the next start tag clears it before any field end
                                  // tag reads it.
                                  text = parser.getText();                                  
                                 break;

                            case XmlPullParser.END_TAG:
	                                                          
	                                                      
	                            if(tagname.equalsIgnoreCase("TotalCount")){
	                            	// parseInt throws NumberFormatException on empty or
	                            	// non-numeric text such as " 25"; neither catch block handles
	                            	// it, so it leaves parse. Text "25" sets both the count and
	                            	// max_count to 25.
	                            	mainObj.setCount(Integer.parseInt(text));
	                            	max_count = Integer.parseInt(text);	                            		                            		                                         
	                            }	                                              
	                            else if (tagname.equalsIgnoreCase("CDetails")) {
		                                   // The club object itself is added, so field tags that
		                                   // follow before the next CDetails start still change
		                                   // this entry.
		                                   clubs.add(club);		                                  
		                                  } 
		                        else if (tagname.equalsIgnoreCase("ClubID")) {
		                                    club.setClubId(text);	                                                                    
		                                  } 
		                        else if (tagname.equalsIgnoreCase("ClubName")) {
		                                   club.setClubName(text);	                                  
		                                  } 	                                                                                                                                            
		                        else if(tagname.equalsIgnoreCase("LogoPath")){
		                                       club.setLogoPath(text);	                                                      
		                                 }	                                                                                         
		                        else if(tagname.equalsIgnoreCase("AreaName")){
		                            	club.setAreaName(text);
		                            	}
		                        else if(tagname.equalsIgnoreCase("VenueType")){
		                            	club.setVenueType(text);
		                            	}
		                        else if(tagname.equalsIgnoreCase("Email")){
		                            	club.setEmail(text);
		                            	}
		                        else if(tagname.equalsIgnoreCase("Phone")){
		                            	club.setPhone(text);
		                            	}
		                        else if(tagname.equalsIgnoreCase("Description")){
		                           	    // Collapses each run of whitespace into a single space, so
		                           	    // "Open\n    daily" is stored as "Open daily".
		                           	    club.setDescription(text.replaceAll("\\s+", " "));
		                           	   
		                            	}
		                        else if(tagname.equalsIgnoreCase("Latitude")){
		                            	club.setLatitude(text);
		                            	}
		                        else if(tagname.equalsIgnoreCase("Longitude")){
		                            	club.setLongitude(text);
		                            	}
		                        else if(tagname.equalsIgnoreCase("Favourite")){
                                                club.setFavourite(text);
                                                }
		                        else if(tagname.equalsIgnoreCase("Distance")){
		                            	club.setDistance(text);	                            
		                            	}
		                        else if(tagname.equalsIgnoreCase("Images")){
		                            
		                        	// Attaches the list filled since the Images start; a club with
		                        	// no Images element never gets setImages called.
		                        	club.setImages(images);                            	
		                            }
			                    else if(tagname.equalsIgnoreCase("Facilities")){
			                           	club.setFacilities(facilities);                            	
			                           }
			                    else if(tagname.equalsIgnoreCase("DealsHere")){
		                           	    club.setDealsHere(deals_here);                            	
		                           }
	                            else if(tagname.equalsIgnoreCase("ImgUrl")){
	                            	
	                            	// Adds to whichever images list is current, even when ImgUrl
	                            	// sits outside an Images block.
	                            	images.add(text);
	                                }
	                        else if(tagname.equalsIgnoreCase("SubCategory")){
	                        	facilities.add(text);
	                            }
	                        else if(tagname.equalsIgnoreCase("DealsAvailable")){
	                            // dealObj goes into the list at its end tag; the DealId, DealName
	                            // and DiscountPercent tags nested inside it have already filled
	                            // its fields.
	                            deals_here.add(dealObj);
	                           }
	                        else if(tagname.equalsIgnoreCase("DealId")){
	                            dealObj.setDealId(text);
	                           }
	                        else if(tagname.equalsIgnoreCase("DealName")){
	                            dealObj.setDealName(text);
	                           }
	                        else if(tagname.equalsIgnoreCase("DiscountPercent")){
	                            dealObj.setDiscountPercent(text);
	                           }
	                        
	                        
	                        break;

                      }
                      	// Advancing at the bottom means the first pass sees START_DOCUMENT, which
                      	// no case handles.
                      	eventType = parser.next();                      	
                	}

          		} catch (XmlPullParserException e) {
                e.printStackTrace();
         		} catch (IOException e) {
                e.printStackTrace();
         	}
          
          // Logs the club count at error level under tag "aw", whether parsing finished or stopped
          // on an error.
          Log.e("aw", "club parser retruning total : "+clubs.size());
          return clubs;          
    	}
	
}
