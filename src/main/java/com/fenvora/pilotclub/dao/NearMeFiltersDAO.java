/*
 * Holds two lists of Filters, one for deals and one for clubs, each starting empty. The getters
 * return the stored lists themselves, so items added through them land in this object.
 */
package com.fenvora.pilotclub.dao;

import java.util.ArrayList;

public class NearMeFiltersDAO {
	
	@SuppressWarnings("unused")
	private  ArrayList<Filters> deals_nearme = new ArrayList<Filters>();
	@SuppressWarnings("unused")
	private ArrayList<Filters> clubs_nearme= new ArrayList<Filters>();
	
	public ArrayList<Filters> getDeals_nearme() {
		return deals_nearme;
	}

	public void setDeals_nearme(ArrayList<Filters> deals_nearme) {
		this.deals_nearme = deals_nearme;
	}

	public ArrayList<Filters> getClubs_nearme() {
		return clubs_nearme;
	}

	public void setClubs_nearme(ArrayList<Filters> clubs_nearme) {
		this.clubs_nearme = clubs_nearme;
	}
	
	

}
