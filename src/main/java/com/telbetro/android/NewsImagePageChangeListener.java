/*
 * Listens for page changes in the image pager. Selecting page 0 finishes the activity, so image
 * pages start at 1 and caption index position-1 matches them. Any other selection re-applies the
 * visible image's bitmap with its base reset, updates the counter and caption, and stores the page
 * in imageTotal for saving and sharing. Scroll callbacks set the loaded flag, which the touch
 * listener reads to pause its detectors.
 */
package com.telbetro.android;

import com.telbetro.views.ImageViewPager;
import com.telbetro.views.ImageViewTouch;

class NewsImagePageChangeListener implements ImageViewPager.OnPageChangeListener {
	final NewsImageDetailActivity activity;
	NewsImagePageChangeListener(NewsImageDetailActivity activity){
		this.activity = activity;
	}
	public void onPageSelected(int position, int visiblePosition) {
        if(position==0){
            activity.finish();
        }else{
            ImageViewTouch imageView =activity. imageAdapter.touchViews.get(visiblePosition);
            if(imageView!=null)
                imageView.setImageBitmapResetBase(imageView.imageHolder.getBitmap(), true);
            activity.pageNumberText.setText(position+"");
            activity.pageCountText.setText("/"+(activity.imageIndex-1));
            activity.titleView.setText(activity.newsTitle);
            activity.contentView.scrollTo(0,0);
            activity.contentView.setText(activity.imageAltTexts.get(position-1));
            activity.imageTotal=position;
        }
    }
	 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	        activity.loaded = true;
	    }
	 public void onPageScrollStateChanged(int state) {
	        if(state==1){
	            activity.loaded=true;
	        }else if(state==2){
	            activity.loaded=false;
	        }else{
	            activity.loaded=false;
	        }
	    }
}
