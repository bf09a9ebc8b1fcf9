/*
 * Plain record of one member's profile fields. member_id is an int that stays 0 until set; every
 * other field is a string that starts empty, so getters never return null unless a setter was
 * given null.
 */
package com.fenvora.pilotclub.dao;

/**
 * Logged-in member, as parsed from the login response or read from MemberDetails.
 */
public class LoginDAO {

	/**
	 * Zero before setMember_id, so 0 cannot tell an unset record from one given 0.
	 */
	private int member_id;
	private String fname = "";
	private String lname = "";
	private String email = "";
	private String member_pwd = "";
	private String phone_Mobile = "";
	private String phone_home = "";
	private String address = "";
	private String area_code = "";
	/**
	 * Text; nothing here checks or parses its format.
	 */
	private String date_of_birth = "";
	/**
	 * A String, not a boolean; this class does not interpret its value.
	 */
	private String deals_promotions = "";
	/**
	 * Stored as text; nothing here checks that the path exists.
	 */
	private String member_photo_fpath = "";
	/**
	 * Also a plain string with no interpretation here.
	 */
	private String football = "";

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMember_pwd() {
		return member_pwd;
	}

	public void setMember_pwd(String member_pwd) {
		this.member_pwd = member_pwd;
	}

	public String getPhone_Mobile() {
		return phone_Mobile;
	}

	public void setPhone_Mobile(String phone_Mobile) {
		this.phone_Mobile = phone_Mobile;
	}

	public String getPhone_home() {
		return phone_home;
	}

	public void setPhone_home(String phone_home) {
		this.phone_home = phone_home;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getDate_of_birth() {
		return date_of_birth;
	}

	public void setDate_of_birth(String date_of_birth) {
		this.date_of_birth = date_of_birth;
	}

	public String getDeals_promotions() {
		return deals_promotions;
	}

	public void setDeals_promotions(String deals_promotions) {
		this.deals_promotions = deals_promotions;
	}

	public String getMember_photo_fpath() {
		return member_photo_fpath;
	}

	public void setMember_photo_fpath(String member_photo_fpath) {
		this.member_photo_fpath = member_photo_fpath;
	}

	public String getFootball() {
		return football;
	}

	public void setFootball(String football) {
		this.football = football;
	}
}
