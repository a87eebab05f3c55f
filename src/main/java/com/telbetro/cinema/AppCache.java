package com.telbetro.cinema;

import com.zenvivel.model.BannerItem;
import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

/**
 * What the splash screen and the home page load for the home page: the banners, the top local news,
 * the tip-offs and the films on show.
 */
public class AppCache {

	public static ArrayList<BannerItem> bannerList;
	public static ArrayList<NewsItem> localNewsList;
	public static ArrayList<NewsItem> tipOffList;
	public static ArrayList<MovieInfo> hotMovieList;
}
