/*
 * Plain record for one news item, with every field a string that starts empty; NewsAdapter shows
 * its title, summary, publish date and cover.
 */
package com.fenvora.pilotclub.dao;

/**
 * One news item. deal_id and club_id are ids or empty.
 */
public class NewsDAO {

	private String newsId = "";
	private String newsTitle = "";
	private String newsSummary = "";
	private String newsDescription = "";
	/**
	 * Shown as is by NewsAdapter; no date parsing happens here.
	 */
	private String publishDate = "";
	private String location = "";
	private String deal_id = "";
	private String club_id = "";
	/**
	 * NewsAdapter loads it only when non-empty, after replacing spaces with %20; when empty, the
	 * row keeps its placeholder image.
	 */
	private String imageCover = "";

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsSummary() {
		return newsSummary;
	}

	public void setNewsSummary(String newsSummary) {
		this.newsSummary = newsSummary;
	}

	public String getNewsDescription() {
		return newsDescription;
	}

	public void setNewsDescription(String newsDescription) {
		this.newsDescription = newsDescription;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getClub_id() {
		return club_id;
	}

	public void setClub_id(String club_id) {
		this.club_id = club_id;
	}

	public String getImageCover() {
		return imageCover;
	}

	public void setImageCover(String imageCover) {
		this.imageCover = imageCover;
	}
}
