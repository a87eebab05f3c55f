package com.zenvivel.model;

import java.io.Serializable;

/**
 * Reply to rating a post.
 */
public class RateResult implements Serializable {
	private String retcode;
	private String message;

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
}
