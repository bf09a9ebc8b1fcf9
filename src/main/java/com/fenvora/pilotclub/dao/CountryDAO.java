/*
 * Holds a single country name, empty until set.
 */
package com.fenvora.pilotclub.dao;

/**
 * One country of the country list.
 */
public class CountryDAO {

	private String countryName = "";

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
