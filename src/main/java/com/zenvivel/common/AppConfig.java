package com.zenvivel.common;

/**
 * The last location fix used by the store search.
 */
public class AppConfig {
	public static String longitude = "";
	public static String latitude = "";
}
