package com.telbetro.cinema;

import java.io.Serializable;

/**
 * A hospital (ApiParser.getHospitals / getHospitalDetail; the hospital screens). The parser's
 * setter and the screens' getters on one line share a field.
 */
public class ExtraInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mid;
	private String title;
	private String rz;
	private String address;
	private String tel;
	private String totalCount;
	private String pageCount;
	private String about;
	private String alias;
	private String className;
	private String url;
	private String pic;
	private String mapX;
	private String mapY;

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getId() {
		return mid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return title;
	}

	/** grade */
	public void setRz(String rz) {
		this.rz = rz;
	}

	public String getType() {
		return rz;
	}

	public String getCover() {
		return rz;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return address;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDescription() {
		return tel;
	}

	public String getTag() {
		return tel;
	}

	/** hospitalcount */
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTitle() {
		return totalCount;
	}

	/** pagenum */
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getExtra() {
		return pageCount;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getShowTime() {
		return about;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getReleaseDate() {
		return alias;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getRatingFinal() {
		return className;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSummary() {
		return url;
	}

	public String getCount() {
		return url;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getActor2() {
		return pic;
	}

	/** longitude */
	public void setMapX(String mapX) {
		this.mapX = mapX;
	}

	public String getRemark() {
		return mapX;
	}

	/** latitude */
	public void setMapY(String mapY) {
		this.mapY = mapY;
	}

	public String getTime() {
		return mapY;
	}
}
