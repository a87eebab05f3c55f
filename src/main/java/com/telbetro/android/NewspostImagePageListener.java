/*
 * Page-change callbacks for the image viewer. It updates the formatted title and current position
 * and resets the image left behind. It also keeps isDragging set while the pager moves, so the
 * touch listener holds back gesture handling.
 */
package com.telbetro.android;

import com.telbetro.views.ImageViewPager;
import com.telbetro.views.ImageViewTouch;

class NewspostImagePageListener implements ImageViewPager.OnPageChangeListener {
	final NewspostImageActivity activity;

	NewspostImagePageListener(NewspostImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position, int oldPosition) {
		// 重新设置上一页的图片
		ImageViewTouch oldView = activity.pagerAdapter.views.get(oldPosition);
		if (oldView != null) {
			oldView.setBitmap(oldView.bitmapHolder.getBitmap(), true);
		}

		// pageTitle is a format string that gets a one-based page string and the image count; page
		// 0 of 5 passes "1" and 5.
		String ss = String.format(activity.pageTitle, (position + 1) + "",
				activity.imageCount);
		activity.titleText.setText(ss);
		
		activity.currentPosition = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		activity.isDragging = true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 marks dragging, and every other state clears it.
		if (state == 1) {
			activity.isDragging = true;
		} else if (state == 2) {
			activity.isDragging = false;
		} else {
			activity.isDragging = false;
		}
	}
}
