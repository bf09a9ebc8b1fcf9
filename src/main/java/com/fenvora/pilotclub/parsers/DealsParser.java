/*
 * Reads an XML deal listing from a stream and returns a list of DealsDetailsDAO, one per
 * DealDetails element, in document order. It follows the single-deal reader's scheme: start tags
 * create fresh deal, list and area objects, TEXT events keep the latest text, and end tags copy
 * that text into the open deal or area or attach finished lists. TotalCount is stored in the
 * static main_obj and max_count. The result list deals is static as well, so each parse either
 * replaces it at a Deals start tag or keeps adding to what an earlier parse left.
 */
package com.fenvora.pilotclub.parsers;

import android.util.Log;

import com.fenvora.pilotclub.dao.DealAreaDAO;
import com.fenvora.pilotclub.dao.DealsDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DealsParser {
      
    /**
     * Latest TEXT event, reset to empty at each start tag and read by end tags as the value of the
     * element they close.
     */
    private String text;
    /**
     * Set from TotalCount by parse and shared by all instances; it stays 0 until a TotalCount is
     * read.
     */
    public static int max_count = 0;
	/**
	 * Deal being filled; the constructor supplies a first object, and each DealDetails start
	 * replaces it.
	 */
	private DealsDetailsDAO deal;
	/**
	 * Shared holder of the TotalCount value, returned by getObject.
	 */
	public static DealsDAO main_obj = new DealsDAO(); 
    
    /**
     * Static result list shared by every instance; parse returns this same object.
     */
    private static ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
    private ArrayList<String> images;
    private ArrayList<String> subCats;

    /**
     * Returns the shared object that holds the TotalCount value.
     */
    public static DealsDAO getObject(){
    	
    	return main_obj;
    }
    
    /**
     * Although this is an instance method, it replaces the static main_obj for every instance.
     */
    public void setObject(DealsDAO dealscoming){
    	main_obj = dealscoming;
    }
    
    /**
     * Seven strings per AreaDet of the current Areas block, grouped in the same order as the
     * objects in dealsAreas.
     */
    private ArrayList<String> areas;
    private ArrayList<DealAreaDAO> dealsAreas;
    private DealAreaDAO area;
    
    /**
     * Creates every working object up front, so a field or item tag seen before its container's
     * start tag writes into these instead of hitting null.
     */
    public DealsParser(){    	
    	
    	deal = new DealsDetailsDAO();
    	images = new ArrayList<String>();
        subCats = new ArrayList<String>();
        areas = new ArrayList<String>();
        dealsAreas = new ArrayList<DealAreaDAO>();
        area = new DealAreaDAO();    	
    	
    	 
    	}
    
    /**
     * An ordinary method that runs only when called; it swaps main_obj for an empty object,
     * dropping the stored count.
     */
    public void XMLPullParserHandler() {
    	main_obj = new DealsDAO();
        
    }
    
    /**
     * Walks the events to END_DOCUMENT and returns the static deals list. On a parser or IO error
     * it prints the stack trace and returns the deals added before the error.
     */
    public ArrayList<DealsDetailsDAO> parse(InputStream is) {
          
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
                    	  
                    	   // A Deals start tag, matched case-sensitively, replaces the static list
                    	   // and drops earlier results; without one, new deals are appended to
                    	   // whatever is already there.
                    	   if (!tagname.equals("DealDetails") && tagname.equals("Deals")) {
                            	
                            		deals = new ArrayList<DealsDetailsDAO>();
                            	
                            	}
                    	   
                    	   // This chain is separate from the Deals test above, and Deals matches
                    	   // none of its names.
                    	   if(tagname.equalsIgnoreCase("DealDetails")){
                               
                               deal = new DealsDetailsDAO();
                               } 
                       else if(tagname.equalsIgnoreCase("Images")){
                           
                           // A new list per Images element keeps each deal's image list a separate
                           // object.
                           images = new ArrayList<String>();	                            
                           }
                       else if(tagname.equalsIgnoreCase("SubCat")){
                           
                           subCats = new ArrayList<String>();
                           }
                       else if(tagname.equalsIgnoreCase("Areas")){
                           
                           // Both area collections restart per Areas block.
                           areas = new ArrayList<String>();
                           dealsAreas = new ArrayList<DealAreaDAO>();
                           	 
                           } 
                       else if(tagname.equalsIgnoreCase("AreaDet")){
                          
                           // A fresh area per AreaDet keeps the entries in dealsAreas distinct
                           // objects.
                           area = new DealAreaDAO(); 
                           // Seven empty slots of areas for this area's fields.
                           areas.addAll(Collections.nCopies(7, (String) null));
                          }
                        // An empty element has no TEXT event, so it keeps this empty text.
                        text = "";
                        break;
                            case XmlPullParser.TEXT:	                                
                                 // Only the last TEXT event is kept; the whitespace between child
                                 // elements is cleared by the next start tag before a field end
                                 // tag reads it.
                                 text = parser.getText();	
                                 break;

                            case XmlPullParser.END_TAG:	                            		                                       
                            	
                            	if(tagname.equalsIgnoreCase("TotalCount")){
	                            	// parseInt throws NumberFormatException on empty or
	                            	// non-numeric text; neither catch block handles it, so it
	                            	// leaves parse. Text "40" sets both the count and max_count to
	                            	// 40.
	                            	main_obj.setCount(Integer.parseInt(text));	                            	
	                            	// Logs the raw text and the stored count at error level.
	                            	Log.e("deals parser",text+"max deals coutn to load: "+main_obj.getCount());
	                                max_count = Integer.parseInt(text);                                      
	                            }	                            	
	                            	
                            	else if (tagname.equalsIgnoreCase("DealID")) {	                            		
		                            	deal.setDealId(text);		                                        
		                            } 	                            
                            	
                            else if (tagname.equalsIgnoreCase("DealName")) {                            	
                            	deal.setDealName(text);    
                            	
 
                                } 
                            else if(tagname.equalsIgnoreCase("DealProvider")){
                            	deal.setDealProvider(text);                            	
                                }
                            else if(tagname.equalsIgnoreCase("distance")){
                            	deal.setDistance(text);                            	
                                }
                            else if(tagname.equalsIgnoreCase("Description")){
                            	// Collapses whitespace runs to single spaces, so "Valid\n
                            	// weekdays" is stored as "Valid weekdays".
                            	deal.setDescription(text.replaceAll("\\s+", " "));                            	                            	
                            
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
                            	
                            	// A deal with no Images element never gets setImages called, so it
                            	// keeps whatever its DealsDetailsDAO starts with.
                            	deal.setImages(images);
                            	}
                            else if(tagname.equalsIgnoreCase("SubCat")){
                            	deal.setSubCats(subCats);
                            	}
                            else if(tagname.equalsIgnoreCase("Areas")){
                            	// Attaches the lists built since this Areas block started.
                            	deal.setAreas(areas);
                            	deal.setDealsAreas(dealsAreas);		                        	
                            	}
                            
                            else if(tagname.equalsIgnoreCase("AreaDet")){
                            	// The area is added at its end tag, after its field tags have
                            	// filled it.
                            	dealsAreas.add(area);
		                        }
                            
                            else if(tagname.equalsIgnoreCase("ImgUrl")){                            	
                            	// Adds to the current images list even when ImgUrl sits outside an
                            	// Images block.
                            	images.add(text);
                            	
                                }
                            else if(tagname.equalsIgnoreCase("SubCategory")){
                            	subCats.add(text);
                                }
                            
							else if(tagname.equalsIgnoreCase("AreaName")){		                            	
		                            	area.setName(text);
		                            	// Area fields fill the seven slots of their AreaDet, in any
		                            	// order: AreaName, City, Country, Email, Phone, Latitude,
		                            	// Longitude. A missing field leaves its slot null.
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
				                            	// with two areas that is index 13.
				                            	areas.set(areas.size() - 1, text);
		                            }                       
			                   // This if stands apart from the else-if chain, and DealDetails
			                   // matches none of the names in that chain, so only this branch acts
			                   // on it.
			                   if(tagname.equalsIgnoreCase("DealDetails")){
			                	   // Logs the finished deal's name and id at error level.
			                	   Log.e("deal parser", "deal name : "+deal.getDealName()+ " and id : "+deal.getDealId()+" added.");
	                               // The object itself is added; field tags that come after this
	                               // end tag and before the next DealDetails start would still
	                               // change this entry.
	                               deals.add(deal);
	                               
			                   }
			                   if(tagname.equalsIgnoreCase("Deals")){			                	   
			                	  setObject(main_obj);    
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
          
          
          // Returns the static list, which holds the deals added before any error.
          return deals;
    }              
}
