package com.zenvivel.common;

import android.os.Environment;

/**
 * Shared settings and screen state of the forum and the portal screens.
 */
public class ForumConfig {
	/** Web address of the forum; avatars, thread and article pages are under it. */
	public static final String forumUrl = "http://www.portal.example/";

	/** Folders the image screens save to (each ends with "/"). */
	public static final String newsDir = Environment.getExternalStorageDirectory() + "/wxxy/news/";
	public static final String movieDir = Environment.getExternalStorageDirectory() + "/wxxy/movie/";
	public static final String xyzdDir = Environment.getExternalStorageDirectory() + "/wxxy/xyzd/";

	/** Plate prefix shown before a car number. */
	public static final String fallbackLabel = "鄂F";

	public static int defaultWidth = 0;
	public static int defaultHeight = 0;
	public static float density;

	/** Set when a news page is closed by a swipe, so an image under the finger does not open the gallery. */
	public static boolean debugMode = false;
	public static boolean showTips;
	public static boolean isUploading;
	public static int selectedTab;
	public static int selectedIndex = -1;
	public static String selectedTitle = "";

	/** Store list filters: class id, distance, order, area and search keyword. */
	public static String storeClassId = "";
	public static String storeDistance = "";
	public static String storeOrder = "";
	public static String storeArea = "";
	public static String storeKeyword = "";
}
