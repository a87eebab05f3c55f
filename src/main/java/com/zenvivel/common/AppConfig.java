package com.zenvivel.common;

/**
 * The last location fix used by the store search: userToken is the longitude, userId the latitude.
 */
public class AppConfig {
	public static String userToken = "";
	public static String userId = "";
}
