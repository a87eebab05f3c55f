package com.telbetro.cinema;

import java.util.ArrayList;

/**
 * A store's detail (ApiParser.getStoreDetail; StoreDetailActivity/StoreDetailHandler). The
 * parser's setter and the screen's getter on one line share a field; the list item's fields
 * (name, thumb, price, fid, tid, rating, discount, address) are kept but only the list item is
 * read for them.
 */
public class OrderInfo {

	private String taste;
	private String environment;
	private String service;
	private String intro;
	private String tel;
	private String specialty;
	private String dishes;
	private String atmosphere;
	private String bus;
	private String hours;
	private ArrayList images;
	private String name;
	private String thumb;
	private String price;
	private String fid;
	private String tid;
	private String rating;
	private String discount;
	private String address;

	/** kouwei */
	public void setShowTime(String taste) {
		this.taste = taste;
	}

	public String getFilmName() {
		return taste;
	}

	/** huanjing */
	public void setHallName(String environment) {
		this.environment = environment;
	}

	public String getEnName() {
		return environment;
	}

	/** fuwu */
	public void setSeatInfo(String service) {
		this.service = service;
	}

	public String getGenre() {
		return service;
	}

	/** fong_miaoshu */
	public void setTotalPrice(String intro) {
		this.intro = intro;
	}

	public String getActors() {
		return intro;
	}

	/** pp_lxfs, numbers separated by commas */
	public void setPayStatus(String tel) {
		this.tel = tel;
	}

	public String getDuration() {
		return tel;
	}

	/** tese */
	public void setDiscount(String specialty) {
		this.specialty = specialty;
	}

	public String getRating() {
		return specialty;
	}

	/** likecai */
	public void setEmail(String dishes) {
		this.dishes = dishes;
	}

	public String getReleaseDate() {
		return dishes;
	}

	/** fenwei */
	public void setPhone(String atmosphere) {
		this.atmosphere = atmosphere;
	}

	public String getTagLine() {
		return atmosphere;
	}

	/** pp_line */
	public void setRemark(String bus) {
		this.bus = bus;
	}

	public String getRegion() {
		return bus;
	}

	/** fong_yingyetime */
	public void setTicketCode(String hours) {
		this.hours = hours;
	}

	public String getDirector() {
		return hours;
	}

	/** image URLs */
	public void setSeatList(ArrayList images) {
		this.images = images;
	}

	public ArrayList getFilmId() {
		return images;
	}

	public void setOrderNo(String name) {
		this.name = name;
	}

	public void setCinemaName(String thumb) {
		this.thumb = thumb;
	}

	public void setAmount(String price) {
		this.price = price;
	}

	public void setCreateTime(String fid) {
		this.fid = fid;
	}

	public void setPayTime(String tid) {
		this.tid = tid;
	}

	public void setMovieName(String rating) {
		this.rating = rating;
	}

	public void setShowDate(String discount) {
		this.discount = discount;
	}

	public void setPayType(String address) {
		this.address = address;
	}
}
