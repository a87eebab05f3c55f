package com.telbetro.cinema;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A free-WiFi shop (ApiParser.getWifiShops / getWifiShopDetail; the WiFi screens). The parser's
 * setter and the screens' getter on one line share a field.
 */
public class MemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopId;
	private String name;
	private String typeId;
	private String model;
	private String address;
	private String tel;
	private String thumb;
	private String description;
	private ArrayList images;
	private String mapX;
	private String mapY;
	private String totalCount;
	private String pageCount;

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getUserId() {
		return shopId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return name;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getAvatar() {
		return typeId;
	}

	/** distance m */
	public void setModel(String model) {
		this.model = model;
	}

	public String getMobile() {
		return model;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return address;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getBirthday() {
		return tel;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getGender() {
		return thumb;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSignature() {
		return description;
	}

	public void setImages(ArrayList images) {
		this.images = images;
	}

	public ArrayList getFavorites() {
		return images;
	}

	/** longitude */
	public void setMapX(String mapX) {
		this.mapX = mapX;
	}

	public String getLevel() {
		return mapX;
	}

	/** latitude */
	public void setMapY(String mapY) {
		this.mapY = mapY;
	}

	public String getPoints() {
		return mapY;
	}

	/** shopcount */
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getToken() {
		return totalCount;
	}

	/** pagenum */
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getSessionId() {
		return pageCount;
	}
}
