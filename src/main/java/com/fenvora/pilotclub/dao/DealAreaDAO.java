/*
 * Plain record for one outlet of a deal, with every field a string that starts empty;
 * DealsDetailsDAO and FavouriteDAO keep these in dealsAreas.
 */
package com.fenvora.pilotclub.dao;

/**
 * One outlet of a deal.
 */
public class DealAreaDAO {

	private String name = "";
	private String city = "";
	private String country = "";
	private String email = "";
	private String phone = "";
	/**
	 * Coordinates stay text; callers convert them before any map or distance use.
	 */
	private String lat = "";
	private String lng = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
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

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
