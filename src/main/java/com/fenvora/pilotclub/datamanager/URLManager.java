/*
 * Builds every web-service endpoint once, when the class loads, by appending a path to baseURL. A
 * change to the system property after this class has loaded does not change any URL.
 */
package com.fenvora.pilotclub.datamanager;

/**
 * Web service endpoints. The base URL is the system property pilotclub.url.
 */
public class URLManager {

	/**
	 * The default applies only when the property is unset. Each path is appended directly, so the
	 * base must end with a slash: a base ending in "/" gives ".../login".
	 */
	public static final String baseURL = System.getProperty("pilotclub.url", "http://localhost:8089/");
	public static final String auth_key = "PilotClubKey1";

	public static final String login_url = baseURL + "login";
	public static final String countries_url = baseURL + "countries";
	public static final String forgetpw_url = baseURL + "forgotpassword";
	public static final String news_url = baseURL + "news";
	public static final String deals_url = baseURL + "deals";
	public static final String deals_detail_url = baseURL + "dealdetail";
	public static final String clubs_url = baseURL + "clubs";
	public static final String clubs_detail_url = baseURL + "clubdetail";
	public static final String nearme_url = baseURL + "nearme";
	public static final String nearme_Searchurl = baseURL + "nearmesearch";
	public static final String nearmefilters_url = baseURL + "nearmefilters";
	/** Relative: callers prefix baseURL. */
	public static final String member_favourite_url = "memberfavourites";
	public static final String addFavourite_url = baseURL + "addfavourite";
	public static final String removeFavourite_url = baseURL + "removefavourite";
	public static final String outstation_assets_url = baseURL + "outstationassets";
}
