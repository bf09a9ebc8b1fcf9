/*
 * Carries one nearby deal's details as strings, each starting empty, plus lists of clubs and deals
 * that also start empty. Coordinates, distance, discount and expiry are kept as text, so callers
 * must parse them to get numbers or dates. Setters store whatever they receive, null included.
 */
package com.fenvora.pilotclub.dao;

import java.util.ArrayList;

public class NearMeDAO {
	
	/**
	 * Starts as an empty list, so getClubs returns a usable list until setClubs is given something
	 * else.
	 */
	private ArrayList<ClubsDetailsDAO> clubs= new ArrayList<ClubsDetailsDAO>();
	private String dealId= "";
	private String dealName = "";
	private String dealType = "";
	private String detail = "";
	private String discountPercent= "";
	private String partnerLevelName= "";
	private String logoPath= "";
	private String expiryDate= "";
	/**
	 * Latitude and longitude stay as the strings received; no range check or conversion happens
	 * here.
	 */
	private String latitude= "";
	private String longitude= "";
	/**
	 * Distance is text too; any unit or format is whatever the setter was given.
	 */
	private String distance= "";
	/**
	 * The deals list also starts empty, and getDeals returns the stored list itself, so adding to
	 * it changes this object.
	 */
	private  ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
	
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

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getDealName() {
		return dealName;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getLatitude() {
		return latitude;
	}

	/**
	 * Stores the given string unchanged.
	 */
	public void setLatitude(String lati) {
		this.latitude = lati;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longi) {
		this.longitude = longi;
	}

	public String getPartnerLevelName() {
		return partnerLevelName;
	}

	public void setPartnerLevelName(String partnerLevelName) {
		this.partnerLevelName = partnerLevelName;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
	
	

}
