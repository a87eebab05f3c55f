package com.ralrano.android.util;

/**
 * Screen size stored by BaseActivity, and the last location fix of the nearby-deals screen
 * (userName holds the latitude, userPassword the longitude).
 */
public class AppConfig {
	public static int pageIndex;
	public static int pageCount;
	public static String userName = "";
	public static String userPassword = "";
}
