/*
 * Plain record that holds club fields, deal fields and shared ones such as areaName, phone and the
 * coordinates side by side. Strings and lists start empty. Setters keep the caller's list and
 * getters return the live one. Email, websiteURL, expiryDate and facilities are written here but
 * never read back through this class.
 */
package com.fenvora.pilotclub.dao;

import java.util.ArrayList;

/**
 * A favourite club or deal; as a parse result it holds the favourite clubs and deals.
 */
public class FavouriteDAO extends AwFavouriteDAO {

	/**
	 * Defaults to false, so a record never flagged with setIsClub reads as not a club.
	 */
	private boolean isClub;
	private String clubId = "";
	private String clubName = "";
	private String venueType = "";
	private String areaName = "";
	private String description = "";
	private String phone = "";
	private String email = "";
	/**
	 * Latitude and longitude are text and need parsing before use.
	 */
	private String latitude = "";
	private String longitude = "";
	private String logoPath = "";
	private String distance = "";
	private String websiteURL = "";
	/**
	 * A String, unlike the boolean isClub; this class does not interpret its value.
	 */
	private String favourite = "";
	private String dealId = "";
	private String dealName = "";
	private String dealProvider = "";
	private String categoryName = "";
	private String expiryDate = "";
	/**
	 * Text; nothing here converts it to a number.
	 */
	private String discountPercent = "";
	private String partnerLevelName = "";
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> facilities = new ArrayList<String>();
	/**
	 * Same DealsDAO type that ClubsDetailsDAO keeps in its dealsHere.
	 */
	private ArrayList<DealsDAO> dealsHere = new ArrayList<DealsDAO>();
	/**
	 * Same DealAreaDAO type that DealsDetailsDAO keeps in its dealsAreas.
	 */
	private ArrayList<DealAreaDAO> dealsAreas = new ArrayList<DealAreaDAO>();

	/**
	 * The getter is named getIsClub, so code looking for an isClub() accessor will not find one.
	 */
	public boolean getIsClub() {
		return isClub;
	}

	public void setIsClub(boolean isClub) {
		this.isClub = isClub;
	}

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

	public String getVenueType() {
		return venueType;
	}

	public void setVenueType(String venueType) {
		this.venueType = venueType;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public void setWebsiteURL(String websiteURL) {
		this.websiteURL = websiteURL;
	}

	public String getFavourite() {
		return favourite;
	}

	public void setFavourite(String favourite) {
		this.favourite = favourite;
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

	public String getDealProvider() {
		return dealProvider;
	}

	public void setDealProvider(String dealProvider) {
		this.dealProvider = dealProvider;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
	}

	public String getPartnerLevelName() {
		return partnerLevelName;
	}

	public void setPartnerLevelName(String partnerLevelName) {
		this.partnerLevelName = partnerLevelName;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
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

	public ArrayList<DealAreaDAO> getDealsAreas() {
		return dealsAreas;
	}

	public void setDealsAreas(ArrayList<DealAreaDAO> dealsAreas) {
		this.dealsAreas = dealsAreas;
	}
}
