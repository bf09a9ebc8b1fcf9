/*
 * Groups news items with lists of clubs and deals, each starting as an empty list. Getters return
 * the stored list itself, and setters swap in the list passed, so a null given to a setter is what
 * later getters return.
 */
package com.fenvora.pilotclub.dao;

import java.util.ArrayList;

public class NewsWCnD {
	
	private  ArrayList<NewsDAO> news = new ArrayList<NewsDAO>();
	private ArrayList<ClubsDetailsDAO> clubs= new ArrayList<ClubsDetailsDAO>();
	private  ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
	
	
	public ArrayList<NewsDAO> getNews() {
		return news;
	}

	public void setNews(ArrayList<NewsDAO> news) {
		this.news = news;
	}

	public ArrayList<ClubsDetailsDAO> getClubs() {
		return clubs;
	}

	public void setClubs(ArrayList<ClubsDetailsDAO> clubs) {
		this.clubs = clubs;
	}

	public ArrayList<DealsDetailsDAO> getDeals() {
		return deals;
	}

	public void setDeals(ArrayList<DealsDetailsDAO> deals) {
		this.deals = deals;
	}
	
	

}
