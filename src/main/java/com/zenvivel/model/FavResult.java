package com.zenvivel.model;

import java.io.Serializable;

/**
 * Reply to adding or removing a favourite.
 */
public class FavResult implements Serializable {
	private String retcode;
	private String message;
	private String favId;

	public String getRetcode() {
		return retcode;
	}

	public String getCode() {
		return retcode;
	}

	public String getStatus() {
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

	public String getFavId() {
		return favId;
	}

	public void setFavId(String favId) {
		this.favId = favId;
	}
}
