/*
 * Reacts to the looping banner pager settling on a page by opening that banner's target: a web
 * page when the link contains "http", otherwise a forum thread whose id is the link. Banner data
 * comes from the shared AppCache.bannerList, and the extras bundle is kept on the hosting
 * activity.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;

import com.zenvivel.android.ForumPostActivity;
import com.telbetro.cinema.AppCache;
import com.telbetro.views.LoopViewPager;

class BannerTouchListener implements LoopViewPager.OnPageChangeListener {
	final NewMainActivity activity;

	BannerTouchListener(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Pages cycle over the bannerList entries.
		int i = position % AppCache.bannerList.size();
		// Example: with 4 banners, position 9 maps to entry 1; an empty list makes the modulo
		// throw ArithmeticException. indexOf matches "http" anywhere in the link, not only at the
		// start.
		if (AppCache.bannerList.get(i).getLink().indexOf("http") != -1) {
			Intent intent = new Intent(activity, WebWxActivity.class);
    		// wap地址链接
    		activity.extras = new Bundle();
    		activity.extras.putString("wapUrl", AppCache.bannerList.get(i).getLink());
    		activity.extras.putString("wapTitle", "详情");
    		activity.extras.putString("mac_uniqueid", LocationUtil.getMacAddress2(activity.getApplicationContext()));
    		intent.putExtras(activity.extras);
			activity.startActivity(intent);
		} else {
			Intent mIntent =  new Intent(activity, ForumPostActivity.class);
			mIntent.putExtra("fid", "");
			mIntent.putExtra("tid", AppCache.bannerList.get(i).getLink());
			activity.startActivity(mIntent);
		}
	}
}
