package com.zenvivel.common;

public class StringUtil {

	/** True for null or text that is empty after trimming. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
