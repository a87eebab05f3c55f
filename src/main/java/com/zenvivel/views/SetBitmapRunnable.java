package com.zenvivel.views;

import android.graphics.Bitmap;

/**
 * Sets the stored bitmap on a ZoomableImageView when run, so the call can be posted to run on the
 * view's thread.
 */
class SetBitmapRunnable implements Runnable {
       
       final ZoomableImageView imageView;
       private final Bitmap bmp;
       
       SetBitmapRunnable(ZoomableImageView zoomableimageview, Bitmap bitmap)
       {
           super();
          this.imageView = zoomableimageview;
          bmp = bitmap;
       }
       
       @Override
       public void run()
       {
          imageView.setImageBitmap(bmp);
       }
    }
