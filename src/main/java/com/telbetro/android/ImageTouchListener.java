/*
 * Touch listener that splits each event among NewspostImageActivity1's gesture detector, scale
 * detector and view pager. The gesture detector gets the event only while neither isScaling nor
 * isLocked is set, and the scale detector needs API level 7 or higher and no lock. The pager gets
 * the event when the current image has no bitmap. Outside scaling, it also gets the event when the
 * image's mapped bounds reach an edge of the view. The listener always returns true, so every
 * event counts as consumed.
 */
package com.telbetro.android;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.telbetro.views.ImageViewTouch;

class ImageTouchListener implements View.OnTouchListener {

    final NewspostImageActivity1 activity;

    ImageTouchListener(NewspostImageActivity1 owner) {
        activity = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((!activity.isScaling) && (!activity.isLocked)) {
            activity.gestureDetector.onTouchEvent(event);
        }
        if ((Build.VERSION.SDK_INT >= 7) && (!activity.isLocked)) {
            activity.scaleDetector.onTouchEvent(event);
        }
        ImageViewTouch imageView = activity.getCurrentImageView();
        if (imageView != null) {
            if ((!activity.isScaling) && (imageView.displayedBitmap.getBitmap() != null)) {
                Matrix matrix = imageView.getImageViewMatrix();
                RectF rectF = new RectF(0.0f, 0.0f,
                        imageView.displayedBitmap.getBitmap().getWidth(),
                        imageView.displayedBitmap.getBitmap().getHeight());
                // mapRect converts the bitmap bounds to view coordinates under the current zoom
                // and pan. For example, a 400-wide bitmap at scale 2 panned by -100 maps to left
                // -100 and right 700.
                matrix.mapRect(rectF);
                // Let the pager scroll only when the image does not overflow the view on both sides
                if ((rectF.right <= (imageView.getWidth() + 0.1d))
                        || (rectF.left >= -0.1d)) {
                    try {
                        activity.viewPager.onTouchEvent(event);
                    } catch (ArrayIndexOutOfBoundsException e) {
                    } catch (Exception e) {
                    }
                }
            } else if (imageView.displayedBitmap.getBitmap() == null) {
                try {
                    activity.viewPager.onTouchEvent(event);
                } catch (ArrayIndexOutOfBoundsException e) {
                } catch (Exception e) {
                }
            }

        }

        return true;
    }
}
