/*
 * Sends each touch on the image viewer to the right place. The gesture detector gets the event
 * unless a scale is in progress or the pager is locked. The scale detector gets it unless the
 * pager is locked. The pager gets it when the image does not overflow both sides of the view, or
 * when no bitmap is loaded yet.
 */
package com.telbetro.android;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.telbetro.views.ImageViewTouch;

/**
 * 
 * 图片触摸事件监听器
 * 
 */
class FilmImageTouchListener implements View.OnTouchListener{
	
	final FilmImageActivity activity;
	
	FilmImageTouchListener(final FilmImageActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(!activity.scaling && !activity.pagerLocked) {
			activity.gestureDetector.onTouchEvent( event );
		}
		// The scale detector is fed only on Eclair or later.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR && !activity.pagerLocked) {
			
			activity.scaleDetector.onTouchEvent(event);
		    
		}
		ImageViewTouch imageView=activity.currentImageView();
		if(imageView!=null){
		if(!activity.scaling && imageView.bitmapHolder.getBitmap()!=null){
			Matrix m = imageView.getImageViewMatrix();
			// Maps the bitmap's bounds through the view matrix to get the rectangle the image
			// covers on screen.
			RectF rect = new RectF( 0, 0, imageView.bitmapHolder.getBitmap().getWidth(), imageView.bitmapHolder.getBitmap().getHeight());
			m.mapRect( rect );
			
			// 图片没有同时超出左右两侧时, 事件交给ViewPager处理
			if( !(rect.right > imageView.getWidth()+0.1 && rect.left < -0.1)) {
				// Example: in a view 1080 wide, a rect from -50 to 1200 overflows both sides, so
				// the pager does not get the event; a rect from 0 to 1080 does not, so the pager
				// gets it. The 0.1 margin keeps an exact fit from counting as overflow.
				try {
					// Exceptions thrown by the pager for this event are caught, so the touch
					// handling still finishes.
					activity.pager.onTouchEvent(event);
				} catch(ArrayIndexOutOfBoundsException e) {} catch(Exception iae) {}
			}
		}else if(imageView.bitmapHolder.getBitmap()==null){
			try {
				activity.pager.onTouchEvent(event);
			} catch(ArrayIndexOutOfBoundsException e) {} catch(Exception iae) {}
		}
	}
		// Returns true for every event, even when there is no current image view.
		return true;
	}
	
}
