/*
 * Tracks page changes in the first image viewer. It updates the one-based counter and the current
 * position, resets the image of the page left behind, and keeps isLocked set while the pager
 * moves.
 */
package com.telbetro.android;

import com.telbetro.views.ImageViewPager;
import com.telbetro.views.ImageViewTouch;

class NewspostImage1PageListener implements ImageViewPager.OnPageChangeListener {
	final NewspostImageActivity1 activity;

	NewspostImage1PageListener(NewspostImageActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position, int oldPosition) {
		// A position of -1 finishes the screen instead of selecting a page.
		if (position == -1) {
			activity.finish();
		} else {
			// 重新设置上一页的图片
			ImageViewTouch oldView = activity.pagerAdapter.views
					.get(oldPosition);
			// views may have no entry for the old page; only an existing view gets its own holder
			// bitmap set again.
			if (oldView != null) {
				oldView.setBitmap(oldView.bitmapHolder.getBitmap(), true);
			}
			activity.currentPageText.setText((position + 1) + "");
			activity.newsCountText.setText("/" + activity.imageCount);
			activity.currentPosition = position;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		activity.isLocked = true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 sets the lock, and every other state clears it.
		if (state == 1) {
			activity.isLocked = true;
		} else if (state == 2) {
			activity.isLocked = false;
		} else {
			activity.isLocked = false;
		}
	}

}
