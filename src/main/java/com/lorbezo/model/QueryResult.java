/*
 * Carries one row of a violation query as fifteen string fields, plus read-only getters that give
 * those fields their meaning for the screens.
 */
package com.lorbezo.model;

import java.io.Serializable;

/**
 * One row of a query response. The tasks read only the status of the first row, where "1" means a
 * successful query; the extra fields are string slots, read by the screens through the named
 * getters at the end (message B, count C, then the record's fields D to M, totals N and O).
 */
public class QueryResult implements Serializable {
	/**
	 * The tasks call equals on the first row's status, so that row must carry a non-null status.
	 */
	private String status;
	private String extraB;
	private String extraC;
	private String extraD;
	private String extraE;
	private String extraF;
	private String extraG;
	private String extraH;
	private String extraI;
	private String extraJ;
	private String extraK;
	private String extraL;
	private String extraM;
	private String extraN;
	private String extraO;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getExtraB() {
		return extraB;
	}
	public void setExtraB(String extraB) {
		this.extraB = extraB;
	}
	public String getExtraC() {
		return extraC;
	}
	public void setExtraC(String extraC) {
		this.extraC = extraC;
	}
	public String getExtraD() {
		return extraD;
	}
	public void setExtraD(String extraD) {
		this.extraD = extraD;
	}
	public String getExtraE() {
		return extraE;
	}
	public void setExtraE(String extraE) {
		this.extraE = extraE;
	}
	public String getExtraF() {
		return extraF;
	}
	public void setExtraF(String extraF) {
		this.extraF = extraF;
	}
	public String getExtraG() {
		return extraG;
	}
	public void setExtraG(String extraG) {
		this.extraG = extraG;
	}
	public String getExtraH() {
		return extraH;
	}
	public void setExtraH(String extraH) {
		this.extraH = extraH;
	}
	public String getExtraI() {
		return extraI;
	}
	public void setExtraI(String extraI) {
		this.extraI = extraI;
	}
	public String getExtraJ() {
		return extraJ;
	}
	public void setExtraJ(String extraJ) {
		this.extraJ = extraJ;
	}
	public String getExtraK() {
		return extraK;
	}
	public void setExtraK(String extraK) {
		this.extraK = extraK;
	}
	public String getExtraL() {
		return extraL;
	}
	public void setExtraL(String extraL) {
		this.extraL = extraL;
	}
	public String getExtraM() {
		return extraM;
	}
	public void setExtraM(String extraM) {
		this.extraM = extraM;
	}
	public String getExtraN() {
		return extraN;
	}
	public void setExtraN(String extraN) {
		this.extraN = extraN;
	}
	public String getExtraO() {
		return extraO;
	}
	public void setExtraO(String extraO) {
		this.extraO = extraO;
	}
	/**
	 * The named getters only alias the extra fields and have no setters of their own; a value is
	 * set through its setExtra method.
	 */
	public String getMessage() {
		return extraB;
	}
	/**
	 * getIllegalCount and getCount return the same field, extraC.
	 */
	public String getIllegalCount() {
		return extraC;
	}
	public String getCount() {
		return extraC;
	}
	public String getDateline() {
		return extraD;
	}
	public String getAddress() {
		return extraE;
	}
	public String getAction() {
		return extraF;
	}
	public String getAmount() {
		return extraG;
	}
	public String getScore() {
		return extraH;
	}
	public String getFee() {
		return extraI;
	}
	public String getUserNum() {
		return extraJ;
	}
	public String getRecordNum() {
		return extraK;
	}
	/**
	 * Positions come back as strings, so turning them into map coordinates needs parsing, as the
	 * map screen does with its posx and posy extras.
	 */
	public String getPosX() {
		return extraL;
	}
	public String getPosY() {
		return extraM;
	}
	/**
	 * Totals are plain strings like every other field; nothing here sums or parses rows.
	 */
	public String getTotalFine() {
		return extraN;
	}
	public String getTotalScore() {
		return extraO;
	}
}
