/*
 * Plain record for a club list row; every string field starts empty, so a getter never returns
 * null unless a setter was given null, and count can be set but is not readable through this
 * class.
 */
package com.fenvora.pilotclub.dao;

/**
 * Short club record, or the holder of a list's total count.
 */
public class ClubsDAO {

	private String clubId = "";
	private String clubName = "";
	private String logoPath = "";
	private String description = "";
	private String categoryName = "";
	private String phone = "";
	private String clubType = "";
	/**
	 * Kept as text; callers parse it if they need a number.
	 */
	private String distance = "";
	/**
	 * Zero until setCount is called.
	 */
	private int count;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getClubType() {
		return clubType;
	}

	public void setClubType(String clubType) {
		this.clubType = clubType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
