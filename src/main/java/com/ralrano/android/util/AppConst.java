package com.ralrano.android.util;

import com.ralrano.model.GroupRecord;

import java.util.ArrayList;

/**
 * State shared by the group-buy screens: the filters the drop-down views choose, and the address
 * and express choices ApiJsonParser reads with an order form.
 */
public class AppConst {
	public static ArrayList<GroupRecord> addressList;
	public static ArrayList<GroupRecord> expressList;

	/** Deal list (MainActivity): category, area and sort chosen in its drop-downs, search keyword. */
	public static String categoryId = "";
	public static String areaId = "";
	public static String sortMenuValue = "";
	public static String keyword = "";
	/** Nearby deals (SideDealActivity): class, distance in metres and sort. */
	public static String classId = "";
	public static String cityId = "";
	public static String sortValue = "";
	public static String sortId = "";
	public static String channelId = "";
	public static String categoryName = "";
	public static String areaName = "";
	public static String sortName = "";
	/** Filters of PullDownActivity. */
	public static String cityKey = "";
	public static String categoryKey = "";
	public static String sortKey = "";
	public static String areaKey = "";
	public static String selectedCategory = "";
	public static String selectedSubCategory = "";
	public static String selectedArea = "";
	public static String selectedPrice = "";
	public static String selectedSort = "";
	public static String searchKeyword = "";
	public static String searchType = "";
	public static boolean loggedIn = false;
}
