/*
 * Plain record for a deal's detail page. Strings and lists start empty; setters keep the caller's
 * list rather than a copy, and getters return the live list. areaName, email, phone and subCats
 * are set but never read back through this class.
 */
package com.fenvora.pilotclub.dao;

import java.util.ArrayList;

/**
 * Full deal record. areas holds AreaName, City, Country, Email, Phone, Latitude and Longitude by position.
 */
public class DealsDetailsDAO {

	private String dealId = "";
	private String dealName = "";
	private String dealProvider = "";
	private String description = "";
	/**
	 * Plain text; no date parsing or checking happens here.
	 */
	private String expiryDate = "";
	private String discountPercent = "";
	private String partnerLevelName = "";
	private String categoryName = "";
	private String logoPath = "";
	private String websiteURL = "";
	/**
	 * Kept as a String, not a boolean.
	 */
	private String favourite = "";
	private String distance = "";
	private String areaName = "";
	/**
	 * Latitude and longitude are strings; callers parse them before use.
	 */
	private String latitude = "";
	private String longitude = "";
	private String email = "";
	private String phone = "";
	/**
	 * The live list is returned by getImages, so adding to it changes this record.
	 */
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> subCats = new ArrayList<String>();
	/**
	 * Each item's meaning depends only on its index, so readers that index it need the list in
	 * that order and at full length.
	 */
	private ArrayList<String> areas = new ArrayList<String>();
	/**
	 * Outlets as DealAreaDAO records with named fields, unlike the positional strings in areas.
	 */
	private ArrayList<DealAreaDAO> dealsAreas = new ArrayList<DealAreaDAO>();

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExpiryDate() {
		return expiryDate;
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

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getWebsiteURL() {
		return websiteURL;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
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

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public void setSubCats(ArrayList<String> subCats) {
		this.subCats = subCats;
	}

	public ArrayList<String> getAreas() {
		return areas;
	}

	/**
	 * Replaces the reference; later edits to the passed list also show here.
	 */
	public void setAreas(ArrayList<String> areas) {
		this.areas = areas;
	}

	public ArrayList<DealAreaDAO> getDealsAreas() {
		return dealsAreas;
	}

	public void setDealsAreas(ArrayList<DealAreaDAO> dealsAreas) {
		this.dealsAreas = dealsAreas;
	}
}
