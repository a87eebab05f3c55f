/*
 * Keeps the viewer's state in step with the pager. When a page is selected, it sets the bitmap of
 * the page being left again, updates the title and records currentPage. Scroll callbacks set
 * pagerLocked, which the touch listener reads to decide whether touches reach the gesture and
 * scale detectors.
 */
package com.telbetro.android;

import com.telbetro.views.ImageViewPager;
import com.telbetro.views.ImageViewTouch;

/**
 * 
 * 图片滚动列表监听器
 * 
 */
class FilmImagePageListener implements ImageViewPager.OnPageChangeListener {
	
	final FilmImageActivity activity;
	
	FilmImagePageListener(final FilmImageActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onPageSelected(int position, int oldPosition) {
		// touchViews may hold no view for oldPosition, so the result is checked for null before
		// use.
		ImageViewTouch imageView= (ImageViewTouch)activity.adapter.touchViews.get(oldPosition);
		if(imageView!=null){
			imageView.setBitmap(imageView.bitmapHolder.getBitmap(), true);
		}
		// The position is zero-based and passed as a String: position 2 of 5 shows as "3" with the
		// count.
		String s=String.format(activity.pageFormat, position+1+"", activity.imageCount);
		activity.titleText.setText(s);
		activity.currentPage=position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.pagerLocked=true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 locks the pager; state 2 and every other state unlock it, so the last two
		// branches do the same thing.
		if(state==1){
			 activity.pagerLocked=true;
		  }else if(state==2){
			activity.pagerLocked=false;
		  }else{
			activity.pagerLocked=false;
		  }
	}

}
