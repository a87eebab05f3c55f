/*
 * When a page is selected, puts the page number and image count in the title and records the
 * position as currentPage, which the save and share listeners read; the scroll callbacks do
 * nothing.
 */
package com.telbetro.android;

import android.support.v4.view.ViewPager;

/**
 * 
 * 图片滚动列表监听器
 * 
 */
class FilmDetailImagePageListener implements ViewPager.OnPageChangeListener {
	
	final FilmDetailImageActivity activity;
	
	FilmDetailImagePageListener(final FilmDetailImageActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		
	}

	@Override
	public void onPageSelected(int position) {
	
		// The position is zero-based, so page 0 shows as "1"; it is passed as a String, so the
		// first placeholder in pageFormat must accept a string.
		String s=String.format(activity.pageFormat, position+1+"", activity.imageCount);
		activity.titleText.setText(s);
		activity.currentPage=position;
	}

}
