package com.zenvivel.model;

import java.io.Serializable;

/**
 * Status part of a server reply: Retcode ("1" = success) and its message.
 */
public class ApiResult implements Serializable {
	private String retcode;
	private String message;

	public String getRetcode() {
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

	public void setResultMessage(String message) {
		this.message = message;
	}
}
