/*
 * Pairs a list of deals with a list of clubs. Both start empty, and the setters replace the list
 * objects outright.
 */
package com.fenvora.pilotclub.dao;

import java.util.ArrayList;

public class AwFavouriteDAO {
	
	private  ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
	private ArrayList<ClubsDetailsDAO> clubs= new ArrayList<ClubsDetailsDAO>();
	
	public ArrayList<DealsDetailsDAO> getDeals() {
		return deals;
	}

	public void setDeals(ArrayList<DealsDetailsDAO> deals) {
		this.deals = deals;
	}

	public ArrayList<ClubsDetailsDAO> getClubs() {
		return clubs;
	}

	public void setClubs(ArrayList<ClubsDetailsDAO> clubs) {
		this.clubs = clubs;
	}
	
	

}
