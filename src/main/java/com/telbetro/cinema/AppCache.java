package com.telbetro.cinema;

import com.zenvivel.model.BannerItem;
import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

/**
 * What the splash screen and the home page load for the home page: the banners (cityList), the top
 * local news (movieList), the tip-offs (cinemaList) and the films on show (favoriteList).
 */
public class AppCache {

	public static ArrayList<BannerItem> cityList;
	public static ArrayList<NewsItem> movieList;
	public static ArrayList<NewsItem> cinemaList;
	public static ArrayList<MovieInfo> favoriteList;
}
