/*
 * Binds each favourite to one list row, showing it as a deal or as a club depending on getIsClub.
 * A deal row gets a discount line, a partner-level badge and a background chosen by category. A
 * club row hides the badge and takes its background from the venue type. Both kinds reset the
 * thumbnail to a placeholder, then pass a non-empty logo path to the shared image loader, and
 * every row ends with a distance line.
 */
package com.fenvora.pilotclub.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvora.pilotclub.R;
import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.engine.util.CommonFunctions;
import com.fenvora.pilotclub.engine.util.ImageLoaderManager;

import java.util.List;

public class NewFavouriteAdapter extends ArrayAdapter<FavouriteDAO> {
	
	/**
	 * The same list the ArrayAdapter superclass receives, and getView reads each row's item from
	 * it by position.
	 */
	List<FavouriteDAO> list;
	Activity activity;

	public NewFavouriteAdapter(Activity act,List<FavouriteDAO> list) {
		super(act, R.layout.cell_items_deal_offers,list);
		this.list = list;
		activity=act;
	}

	
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
		 View vi=convertView;
	        // A recycled row is reused without a view holder, so every view is looked up again and
	        // must be set on each call, or it keeps the previous item's content.
	        if(convertView==null)
	            vi = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_items_deal_offers, null);
	        
	        RelativeLayout cellbg = (RelativeLayout) vi.findViewById(R.id.cell_bg);
	        TextView title = (TextView) vi.findViewById(R.id.title); 
	        TextView description = (TextView) vi.findViewById(R.id.description); 
	        TextView distance = (TextView) vi.findViewById(R.id.distance);
	        ImageView thumbicon=(ImageView)vi.findViewById(R.id.icon_image);
	        ImageView featuredicon=(ImageView)vi.findViewById(R.id.icon_image2);
	        
	        
	    	// Cleared first, so a category or venue type matching none leaves no recycled colour.
	    	cellbg.setBackgroundResource(0);
	    	if(!list.get(position).getIsClub()){
	    		description.setText(list.get(position).getDiscountPercent()+" Discount");
	    		title.setText(list.get(position).getDealName());
	    		
	    		// Set visible here because a recycled club row may have left the badge GONE.
	    		featuredicon.setVisibility(View.VISIBLE);
		        // These are substring checks tried in order, so the first level name found wins,
		        // and any level matching none gets the blue badge.
		        if(list.get(position).getPartnerLevelName().contains("Gold Partner")){
		        	featuredicon.setImageResource(R.drawable.club_offers_apgreen);
		        }else if(list.get(position).getPartnerLevelName().contains("Silver Partner")){
		        	featuredicon.setImageResource(R.drawable.club_offers_apgrey);
		    	}else if(list.get(position).getPartnerLevelName().contains("Bronze Partner")){
		    		featuredicon.setImageResource(R.drawable.club_offers_apbrown);
		        }else {
		    		featuredicon.setImageResource(R.drawable.club_offers_apblue);
		    	}
	    		
	    		System.out.println("Category Name is : "+list.get(position).getCategoryName());
	    		// The first listed word found in the category sets the colour; a category matching
	    		// none keeps the cleared background.
	    		if(list.get(position).getCategoryName().contains("Restaurant")){
		    		cellbg.setBackgroundResource(R.drawable.club_offers_cellred);
		    	}else if(list.get(position).getCategoryName().contains("Service")){
		    		cellbg.setBackgroundResource(R.drawable.club_offers_cellbrown);
		    	}else if(list.get(position).getCategoryName().contains("Health & Beauty")){
		    		cellbg.setBackgroundResource(R.drawable.club_offers_cellpurple);
		    	}else if(list.get(position).getCategoryName().contains("Fitness")){
		    		cellbg.setBackgroundResource(R.drawable.club_offers_cellgreen);
		    	}else if(list.get(position).getCategoryName().contains("Recreation, Leisure, Entertainment")){
		    		cellbg.setBackgroundResource(R.drawable.club_offers_cellblue);
		    	}else if(list.get(position).getCategoryName().contains("Retail")){
		    		cellbg.setBackgroundResource(R.drawable.club_offers_cellorange);
		    	}
		    	
	    		
	    		// The placeholder goes in first, so a recycled row never shows the previous item's
	    		// logo while the new one loads or when this item's path is empty.
	    		thumbicon.setImageResource(R.drawable.thumb_cell_item);
	    		if(list.get(position).getLogoPath().length()>0){
	    			// The tag holds the raw path, while the URL given to the loader has each space
	    			// replaced by %20.
	    			thumbicon.setTag(list.get(position).getLogoPath());
						ImageLoaderManager.getImageLoaderObj(activity.getApplicationContext()).DisplayImage(list.get(position).getLogoPath().replaceAll(" ", "%20"), thumbicon);
	    			
	    		}
	    	}else{
	    		featuredicon.setVisibility(View.GONE);
	    		description.setText(list.get(position).getVenueType());
	    		title.setText(list.get(position).getClubName());
	    		
	    		// A null venue type skips the colour checks and leaves the background cleared.
	    		if(list.get(position).getVenueType()!=null){
	    			if(list.get(position).getVenueType().contains("Beach Club")){
	    				cellbg.setBackgroundResource(R.drawable.club_offers_cellbrown);
	    			}else if(list.get(position).getVenueType().contains("Golf Club")){
	    				cellbg.setBackgroundResource(R.drawable.club_offers_cellgreen);
	    			}else if(list.get(position).getVenueType().contains("Gym & Classes")){
	    				cellbg.setBackgroundResource(R.drawable.club_offers_cellred);
	    			}else if(list.get(position).getVenueType().contains("Gym & Pool")){
	    				cellbg.setBackgroundResource(R.drawable.club_offers_cellblue);
	    			}
	    		}
		        
	    		thumbicon.setImageResource(R.drawable.thumb_cell_item);
		        if(list.get(position).getLogoPath().length()>0){
		        	thumbicon.setTag(list.get(position).getLogoPath());
						ImageLoaderManager.getImageLoaderObj(activity.getApplicationContext()).DisplayImage(list.get(position).getLogoPath().replaceAll(" ", "%20"), thumbicon);
					
		        }
	    	}
	        
	        // An empty distance shows "Distance N/A"; otherwise the string is parsed as a double,
	        // passed to CommonFunctions.round with 2, and shown with " KM" appended.
	        if(CommonFunctions.isEmpty(list.get(position).getDistance()))
	          	distance.setText("Distance N/A");
	        else
	        	distance.setText(CommonFunctions.round(Double.parseDouble(list.get(position).getDistance()), 2)+" KM");
	      vi.invalidate();
	        return vi;
	 }
		 
}
