/*
 * Plain record for a club's detail page. Strings start empty and the three lists start as empty
 * lists, so an unfilled record reads as empty rather than null. Setters store the caller's list
 * itself, not a copy, and getters hand back the live list, so changes through either reference
 * show in the record.
 */
package com.fenvora.pilotclub.dao;

import java.util.ArrayList;

/**
 * Full club record.
 */
public class ClubsDetailsDAO {

	private String clubId = "";
	private String clubName = "";
	private String logoPath = "";
	private String areaName = "";
	private String venueType = "";
	private String email = "";
	private String phone = "";
	private String description = "";
	/**
	 * Latitude and longitude are strings; readers must parse them before any map or distance use.
	 */
	private String latitude = "";
	private String longitude = "";
	/**
	 * Kept as a String rather than a boolean; this class does not interpret it.
	 */
	private String favourite = "";
	private String distance = "";
	private String websiteURL = "";
	private ArrayList<String> images = new ArrayList<String>();
	/**
	 * Can only be written here: setFacilities replaces it, but this class has no getter for it.
	 */
	private ArrayList<String> facilities = new ArrayList<String>();
	/**
	 * Holds short DealsDAO records, not full deal details.
	 */
	private ArrayList<DealsDAO> dealsHere = new ArrayList<DealsDAO>();

	public String getClubId() {
		return clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getVenueType() {
		return venueType;
	}

	public void setVenueType(String venueType) {
		this.venueType = venueType;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getFavourite() {
		return favourite;
	}

	public void setFavourite(String favourite) {
		this.favourite = favourite;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getWebsiteURL() {
		return websiteURL;
	}

	public void setWebsiteURL(String websiteURL) {
		this.websiteURL = websiteURL;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		// Replaces the reference, so later edits to the passed list also appear in this record.
		this.images = images;
	}

	public void setFacilities(ArrayList<String> facilities) {
		this.facilities = facilities;
	}

	public ArrayList<DealsDAO> getDealsHere() {
		return dealsHere;
	}

	public void setDealsHere(ArrayList<DealsDAO> dealsHere) {
		this.dealsHere = dealsHere;
	}
}
