package com.zenvivel.model;

import java.io.Serializable;

/**
 * Reply to an avatar upload: status, message and the stored image URLs.
 */
public class AvatarResult implements Serializable {
	private String retcode;
	private String message;
	private String bigImage;
	private String middleImage;
	private String smallImage;

	public String getRetcode() {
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

	public String getBigImage() {
		return bigImage;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public String getMiddleImage() {
		return middleImage;
	}

	public void setMiddleImage(String middleImage) {
		this.middleImage = middleImage;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}
}
