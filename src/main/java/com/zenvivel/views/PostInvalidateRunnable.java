package com.zenvivel.views;

/**
 * Asks a ZoomableImageView to redraw through postInvalidate, which can be called from a thread
 * other than the UI thread.
 */
class PostInvalidateRunnable implements Runnable {
       
       final ZoomableImageView imageView;
       
       PostInvalidateRunnable(ZoomableImageView zoomableimageview)
       {
           super();
          this.imageView = zoomableimageview;
       }
       
       @Override
       public void run()
       {
          imageView.postInvalidate();
       }
    }
