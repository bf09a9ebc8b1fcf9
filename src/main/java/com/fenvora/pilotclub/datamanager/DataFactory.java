/*
 * Holds the app's shared state in static members, so every screen sees the same values for the
 * life of the process. Getter and setter pairs that take a Context go through AppPreferences under
 * fixed string keys. Lists declared final are single instances that callers fill and clear in
 * place. The others are swapped by their setters, so an adapter holding the old list reference
 * stops seeing updates after a set.
 */
package com.fenvora.pilotclub.datamanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.fenvora.pilotclub.dao.ClubsDetailsDAO;
import com.fenvora.pilotclub.dao.CountryDAO;
import com.fenvora.pilotclub.dao.DealsDetailsDAO;
import com.fenvora.pilotclub.dao.FavouriteDAO;
import com.fenvora.pilotclub.dao.LoginDAO;
import com.fenvora.pilotclub.dao.NearMeDAO;
import com.fenvora.pilotclub.dao.NearMeFiltersDAO;
import com.fenvora.pilotclub.dao.NewsDAO;
import com.fenvora.pilotclub.dao.OAssetsDAO;
import com.fenvora.pilotclub.engine.util.AppPreferences;

import java.util.ArrayList;

/**
 * Shared app state. Values taken with a Context are kept in AppPreferences, the rest in memory.
 */
public class DataFactory {

	/**
	 * Public and mutable: any class can change these, and every reader sees the new value at once.
	 */
	public static String SEARCH_KEYWORD = "";
	public static final int SEARCH_START_COUNT = 1;
	public static final int SEARCH_END_COUNT = 100;
	public static final int Deals_count_to_fetch = 9;
	public static final int NEWS_CATEGORY_ID = 0;
	public static String NEARME_SEARCH_KEYWORD = "";
	public static int NEARME_CATEGORY = 0;
	public static int NEARME_SUB_CATEGORY = 0;
	public static double NEARME_DISTANCE = 10.0;
	/**
	 * Held statically, so the bitmap stays in memory until it is replaced or set to null.
	 */
	public static Bitmap avatar = null;

	/**
	 * Null until setLoginUser runs, so getLoginUser must be null-checked before use.
	 */
	private static LoginDAO loginUser = null;
	private static final ArrayList<ClubsDetailsDAO> clubs = new ArrayList<ClubsDetailsDAO>();
	private static final ArrayList<DealsDetailsDAO> deals = new ArrayList<DealsDetailsDAO>();
	private static ArrayList<ClubsDetailsDAO> search_clubs = new ArrayList<ClubsDetailsDAO>();
	private static ArrayList<DealsDetailsDAO> search_deals = new ArrayList<DealsDetailsDAO>();
	private static final ArrayList<FavouriteDAO> favourite = new ArrayList<FavouriteDAO>();
	private static ArrayList<NewsDAO> news = new ArrayList<NewsDAO>();
	private static final ArrayList<OAssetsDAO> oasset_list = new ArrayList<OAssetsDAO>();
	private static ArrayList<CountryDAO> countries = new ArrayList<CountryDAO>();
	/**
	 * Starts as a fresh NearMeFiltersDAO, so getNearMeFilters returns null only after
	 * setNearMeFilters was given null.
	 */
	private static NearMeFiltersDAO nearMeFilters = new NearMeFiltersDAO();
	/**
	 * Unlike nearMeFilters, this starts null and stays so until setNearMeObj is called.
	 */
	private static NearMeDAO nearMeObj = null;

	/** A new Location at the default position, Bur Dubai. */
	public static Location getBurDubaiLocation() {
		// A new object on each call, so a caller may change it without affecting anyone else.
		Location l = new Location("");
		l.setLatitude(25.2532);
		l.setLongitude(55.2973);
		return l;
	}

	public static LoginDAO getLoginUser() {
		return loginUser;
	}

	public static void setLoginUser(LoginDAO user) {
		loginUser = user;
	}

	public static String getUserName(Context context) {
		// Each getter and setter pair must use the same key; renaming a key string leaves values
		// saved under the old name unreadable.
		return AppPreferences.getString("user_name", context);
	}

	public static void setUserName(Context context, String value) {
		AppPreferences.setString("user_name", value, context);
	}

	public static String getPassword(Context context) {
		return AppPreferences.getString("password", context);
	}

	public static void setPassword(Context context, String value) {
		AppPreferences.setString("password", value, context);
	}

	public static String getUserEmail(Context context) {
		// Read only; this class never writes the "email" key.
		return AppPreferences.getString("email", context);
	}

	public static String getLAST_UserEmail(Context context) {
		// The "last_" keys are kept apart from user_name and password, so writing one pair leaves
		// the other as it was.
		return AppPreferences.getString("last_email", context);
	}

	public static void setLAST_UserEmail(Context context, String value) {
		AppPreferences.setString("last_email", value, context);
	}

	public static String getLAST_Password(Context context) {
		return AppPreferences.getString("last_password", context);
	}

	public static void setLAST_Password(Context context, String value) {
		AppPreferences.setString("last_password", value, context);
	}

	public static String getSELECTED_COUNTRY(Context context) {
		return AppPreferences.getString("selected_country", context);
	}

	public static void setSELECTED_COUNTRY(Context context, String value) {
		AppPreferences.setString("selected_country", value, context);
	}

	public static int getCLUBS_START_COUNT(Context context) {
		// Clubs, deals and news each have their own start and end keys, so paging one list never
		// moves another.
		return AppPreferences.getInt("clubs_start", context);
	}

	public static void setCLUBS_START_COUNT(Context context, int value) {
		AppPreferences.setInt("clubs_start", value, context);
	}

	public static int getCLUBS_END_COUNT(Context context) {
		return AppPreferences.getInt("clubs_end", context);
	}

	public static void setCLUBS_END_COUNT(Context context, int value) {
		AppPreferences.setInt("clubs_end", value, context);
	}

	public static int getDEALS_START_COUNT(Context context) {
		return AppPreferences.getInt("deals_start", context);
	}

	public static void setDEALS_START_COUNT(Context context, int value) {
		AppPreferences.setInt("deals_start", value, context);
	}

	public static int getDEALS_END_COUNT(Context context) {
		return AppPreferences.getInt("deals_end", context);
	}

	public static void setDEALS_END_COUNT(Context context, int value) {
		AppPreferences.setInt("deals_end", value, context);
	}

	public static int getNEWS_START_COUNT(Context context) {
		return AppPreferences.getInt("news_start", context);
	}

	public static void setNEWS_START_COUNT(Context context, int value) {
		AppPreferences.setInt("news_start", value, context);
	}

	public static int getNEWS_END_COUNT(Context context) {
		return AppPreferences.getInt("news_end", context);
	}

	public static void setNEWS_END_COUNT(Context context, int value) {
		AppPreferences.setInt("news_end", value, context);
	}

	public static ArrayList<ClubsDetailsDAO> getClubs() {
		// Returns the one shared list; with no setter, callers change it in place, and every
		// holder of the reference sees the change.
		return clubs;
	}

	public static ArrayList<DealsDetailsDAO> getDeals() {
		return deals;
	}

	public static ArrayList<ClubsDetailsDAO> getSearch_clubs() {
		return search_clubs;
	}

	public static void setSearch_clubs(ArrayList<ClubsDetailsDAO> list) {
		// Replaces the reference; views built on the previous list keep showing it until they are
		// given the new one.
		search_clubs = list;
	}

	public static ArrayList<DealsDetailsDAO> getSearch_deals() {
		return search_deals;
	}

	public static void setSearch_deals(ArrayList<DealsDetailsDAO> list) {
		search_deals = list;
	}

	public static ArrayList<FavouriteDAO> getFavourite() {
		return favourite;
	}

	public static ArrayList<NewsDAO> getNews() {
		return news;
	}

	public static void setNews(ArrayList<NewsDAO> list) {
		// NewsAdapter keeps the list it was constructed with, so an adapter built before setNews
		// goes on showing the old items.
		news = list;
	}

	public static ArrayList<OAssetsDAO> getOasset_list() {
		return oasset_list;
	}

	public static ArrayList<CountryDAO> getCountries() {
		return countries;
	}

	public static void setCountries(ArrayList<CountryDAO> list) {
		// Same as the other setters: the previous list object is dropped, not cleared or refilled.
		countries = list;
	}

	public static NearMeFiltersDAO getNearMeFilters() {
		return nearMeFilters;
	}

	public static void setNearMeFilters(NearMeFiltersDAO filters) {
		// Accepts null, after which getNearMeFilters returns null too.
		nearMeFilters = filters;
	}

	public static NearMeDAO getNearMeObj() {
		return nearMeObj;
	}

	public static void setNearMeObj(NearMeDAO obj) {
		nearMeObj = obj;
	}
}
