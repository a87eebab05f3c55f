package com.telbetro.cinema;

import java.io.Serializable;

/**
 * A store list item or a map point (ApiParser.getStoreList; the store screens, WxxyMapActivity).
 * The filling code and the screens name the same datum differently: each pair of names below
 * reads and writes one field. For a map point the latitude is also read as getReleaseDate and the
 * longitude as getActors, the title as getFilmId.
 */
public class FilmDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String thumb;
	private String price;
	private String area;
	private String keywords;
	private String model;
	private String fid;
	private String tid;
	private String overallRating;
	private String discount;
	private String address;
	private String contact;
	private String totalCount;
	private String pageCount;
	private String longitude;
	private String latitude;

	public FilmDetail() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFilmId(String name) {
		this.name = name;
	}

	public String getFilmId() {
		return name;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getFilmName() {
		return thumb;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGenre() {
		return price;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDuration() {
		return area;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getDirector() {
		return keywords;
	}

	/** distance m */
	public void setModel(String model) {
		this.model = model;
	}

	public String getRegion() {
		return model;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getIntro() {
		return fid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getCategory() {
		return tid;
	}

	public void setOverallRating(String overallRating) {
		this.overallRating = overallRating;
	}

	public String getEnName() {
		return overallRating;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getLanguage() {
		return discount;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPosterUrl() {
		return address;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getScore() {
		return contact;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTagLine() {
		return totalCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getRating() {
		return pageCount;
	}

	public void setMapX(String longitude) {
		this.longitude = longitude;
	}

	public void setActors(String longitude) {
		this.longitude = longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getActors() {
		return longitude;
	}

	public void setMapY(String latitude) {
		this.latitude = latitude;
	}

	public void setReleaseDate(String latitude) {
		this.latitude = latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getReleaseDate() {
		return latitude;
	}
}
