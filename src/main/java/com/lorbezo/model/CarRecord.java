/*
 * Holds one saved car as strings: the plate, the carauth and seletype values, the vehicle type,
 * and the stored violation count, points and fines. The list screen fills these from the
 * "caresInfo" preferences, with empty strings for missing keys. The class is Serializable.
 */
package com.lorbezo.model;

import java.io.Serializable;

public class CarRecord implements Serializable {
	private  String seletype;
	private  String carnum;//车牌号
	private  String carauth;
	private  String cartype;//车型
	private  String cartotal;
	
	/**
	 * Count, points and fines are kept as text exactly as stored; nothing here parses them.
	 */
	private  String iiiegalcount;//违章次数
	private  String iiiegalscore;//罚分
	private  String iiiegalfines;//罚款
	
	public String getSeletype() {
		return seletype;
	}
	public void setSeletype(String seletype) {
		this.seletype = seletype;
	}
	public String getCarnum() {
		return carnum;
	}
	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}
	public String getCarauth() {
		return carauth;
	}
	public void setCarauth(String carauth) {
		this.carauth = carauth;
	}
	public String getCartype() {
		return cartype;
	}
	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
	public void setCartotal(String cartotal) {
		this.cartotal = cartotal;
	}
	public String getIiiegalcount() {
		return iiiegalcount;
	}
	public void setIiiegalcount(String iiiegalcount) {
		this.iiiegalcount = iiiegalcount;
	}
	public String getIiiegalscore() {
		return iiiegalscore;
	}
	public void setIiiegalscore(String iiiegalscore) {
		this.iiiegalscore = iiiegalscore;
	}
	public String getIiiegalfines() {
		return iiiegalfines;
	}
	public void setIiiegalfines(String iiiegalfines) {
		this.iiiegalfines = iiiegalfines;
	}
}
