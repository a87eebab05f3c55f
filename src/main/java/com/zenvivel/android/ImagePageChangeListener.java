/*
 * Keeps the pager's page indicator text and the activity's currentPage in step with the page the
 * user selects.
 */
package com.zenvivel.android;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final ImagePagerActivity activity;

	ImagePageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int index) {

	}

	@Override
	public void onPageScrolled(int index, float arg, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// The index is zero-based, so it is shown plus one: selecting index 2 formats pageFormat
		// with "3" and the page count.
		String text = String.format(activity.pageFormat,
				(index + 1) + "", activity.pageCount);
		activity.pageIndicator.setText(text);
		activity.currentPage = index;
	}

}
