/*
 * Plain record for a deal list row. String fields start empty, so getters never return null unless
 * a setter was given null. City and country can be set but this class never returns them, while
 * count is both readable and writable.
 */
package com.fenvora.pilotclub.dao;

/**
 * Short deal record: a deal available in a club, or the holder of a list's total count.
 */
public class DealsDAO {

	private String dealId = "";
	private String dealName = "";
	private String summary = "";
	private String partnerLevelName = "";
	/**
	 * Text, not a number; nothing here parses or checks it.
	 */
	private String discountPercent = "";
	private String categoryName = "";
	private String areaName = "";
	private String city = "";
	private String country = "";
	private String logoPath = "";
	/**
	 * Also text, so any sorting by distance needs parsing first.
	 */
	private String distance = "";
	/**
	 * Zero until setCount is called.
	 */
	private int count;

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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPartnerLevelName() {
		return partnerLevelName;
	}

	public void setPartnerLevelName(String partnerLevelName) {
		this.partnerLevelName = partnerLevelName;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
