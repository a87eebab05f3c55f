/*
 * Routes touch events on the image pager. Each event goes to the gesture detector unless scaling
 * or loaded is set, and to the scale detector unless loaded is set. It reaches the pager only when
 * the image does not overhang both edges or has no bitmap yet. The method always returns true, so
 * the event is consumed here.
 */
package com.telbetro.android;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.telbetro.views.ImageViewTouch;

class NewsImageTouchListener implements View.OnTouchListener {
	final NewsImageDetailActivity activity;
	NewsImageTouchListener(NewsImageDetailActivity activity){
		this.activity = activity;
	}
	public boolean onTouch(View v, MotionEvent motion_event) {
        //当没有刚缩放时,才接受滑动检测
        if(activity.scaling==false&&activity.loaded==false )
        activity.gestureDetector.onTouchEvent(motion_event);

        if (android.os.Build.VERSION.SDK_INT >= 7
                &&activity.loaded==false){
            activity.scaleDetector.onTouchEvent(motion_event);
        }

        ImageViewTouch imageView = activity.getCurrentTouchView();

        if (imageView != null) {
            if (activity.scaling==false&&imageView.imageHolder.getBitmap() != null) {
                Matrix current_matrix = imageView.getImageViewMatrix();
                RectF bitmap_rect = new RectF(0, 0, imageView.imageHolder.getBitmap().getWidth(), imageView.imageHolder.getBitmap().getHeight());
                current_matrix.mapRect(bitmap_rect);

                // Maps the bitmap bounds through the view matrix. When the zoomed image extends
                // more than 0.1 px past both the left and right edges, the pager is skipped so the
                // drag pans the image instead of turning the page.
                if (!(bitmap_rect.right > imageView.getWidth()+.1 && bitmap_rect.left < -.1)) {
                    try{
                        activity.pager.onTouchEvent(motion_event);
                    } catch (ArrayIndexOutOfBoundsException exception){
                    } catch (Exception err){
                    }
                }
            }else if(imageView.imageHolder.getBitmap() == null){
                try{
                    activity.pager.onTouchEvent(motion_event);//当图片未加载下来时
                } catch (ArrayIndexOutOfBoundsException exception){
                } catch (Exception err){
                }
            }
        }
        return true;
    }
}
