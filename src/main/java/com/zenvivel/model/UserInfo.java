package com.zenvivel.model;

import java.io.Serializable;

/**
 * A forum user: login or register status, profile fields and the saved login values.
 */
public class UserInfo implements Serializable {
	private String retcode;
	private String message;
	private String uid;
	private String username;
	private String avatar;
	private String regDate;
	private String lastVisit;
	private String extCredits1;
	private String extCredits2;
	private String gender;
	private String birthYear;
	private String birthMonth;
	private String birthDay;
	private String resideCity;
	private String credits;
	private String groupTitle;
	private String sigHtml;
	private String isStore;
	private String password;
	private String token;
	private String nickname;
	private String msg;

	public String getRetcode() {
		return retcode;
	}

	public String getStatus() {
		return retcode;
	}

	public String getResult() {
		return retcode;
	}

	public String getCode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserName(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getFaceUrl() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAvatarUrl(String avatar) {
		this.avatar = avatar;
	}

	public void setDetail(String avatar) {
		this.avatar = avatar;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public String getLastVisit() {
		return lastVisit;
	}

	public void setLastVisit(String lastVisit) {
		this.lastVisit = lastVisit;
	}

	public String getExtCredits1() {
		return extCredits1;
	}

	public void setExtCredits1(String extCredits1) {
		this.extCredits1 = extCredits1;
	}

	public String getExtCredits2() {
		return extCredits2;
	}

	public void setExtCredits2(String extCredits2) {
		this.extCredits2 = extCredits2;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthYear() {
		return birthYear;
	}

	public void setBirthYear(String birthYear) {
		this.birthYear = birthYear;
	}

	public String getBirthMonth() {
		return birthMonth;
	}

	public void setBirthMonth(String birthMonth) {
		this.birthMonth = birthMonth;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public String getBirthday() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getResideCity() {
		return resideCity;
	}

	public void setResideCity(String resideCity) {
		this.resideCity = resideCity;
	}

	public String getCredits() {
		return credits;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public String getGrade() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public String getSigHtml() {
		return sigHtml;
	}

	public String getSignature() {
		return sigHtml;
	}

	public void setSigHtml(String sigHtml) {
		this.sigHtml = sigHtml;
	}

	public String getIsStore() {
		return isStore;
	}

	public String getStore() {
		return isStore;
	}

	public void setIsStore(String isStore) {
		this.isStore = isStore;
	}

	public void setStore(String isStore) {
		this.isStore = isStore;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public String getSessionId() {
		return token;
	}

	public String getNickname() {
		return nickname;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSessionId(String token) {
		this.token = token;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
