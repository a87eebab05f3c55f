package com.ralrano.android.util;

/**
 * Screen size stored by BaseActivity, and the last location fix of the nearby-deals screen.
 */
public class AppConfig {
	public static int screenWidth;
	public static int screenHeight;
	public static String latitude = "";
	public static String longitude = "";
}
