/*
 * Sends each touch on the image viewer to gesture, scale and pager handling, and always consumes
 * the event. The pager gets the event only when the current image is not scaling and touches a
 * screen edge, or when it has no bitmap yet.
 */
package com.telbetro.android;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.telbetro.views.ImageViewTouch;

class NewspostImageTouchListener implements View.OnTouchListener {
	final NewspostImageActivity activity;

	NewspostImageTouchListener(NewspostImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {

		// 检测用户滑动触屏事件
		if (!activity.isScaling && !activity.isDragging) {
			activity.gestureDetector.onTouchEvent(event);
		}

		// 检测用户放大手势事件
		if (Build.VERSION.SDK_INT >= 7) {
			if (!activity.isDragging) {
				activity.scaleDetector.onTouchEvent(event);
			}
		}

		ImageViewTouch image = activity.getCurrentImageView();
		if (image != null) {
			if (!activity.isScaling && image.bitmapHolder.getBitmap() != null) {
				Matrix m = image.getImageViewMatrix();
				// Maps the bitmap's full rectangle through the view matrix to get its bounds on
				// screen. A right edge within 0.1 px of the view width, or a left edge at -0.1 or
				// more, counts as at an edge; for example, left 0 lets the pager take the event.
				RectF rect = new RectF(0, 0, image.bitmapHolder.getBitmap()
						.getWidth(), image.bitmapHolder.getBitmap().getHeight());
				m.mapRect(rect);
				if (rect.right <= image.getWidth() + 0.1
						|| rect.left >= -0.1) {
					try {
						activity.viewPager.onTouchEvent(event);
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (Exception e) {
					}
				}
			} else if (image.bitmapHolder.getBitmap() == null) {
				try {
					activity.viewPager.onTouchEvent(event);
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}

}
