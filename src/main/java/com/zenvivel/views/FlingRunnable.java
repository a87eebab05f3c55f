/*
 * Animates a fling on a ZoomableImageView. It reposts itself each frame and pans by the change in
 * an eased offset until the duration has passed.
 */
package com.zenvivel.views;

class FlingRunnable implements Runnable
   {

       final ZoomableImageView imageView;
       float lastX;
       float lastY;
       private final float xDistance;
       private final float yDistance;
       private final long startTime;
       private final float durationMillis;

       FlingRunnable(ZoomableImageView zoomableimageview, float f, long l, float f1, float f2)
       {
           super();
          this.imageView = zoomableimageview;
           lastX = 0.0F;
          lastY = 0.0F;
          xDistance = f1;
          yDistance = f2;
          startTime = l;
          durationMillis = f;
       }

       @Override
       public void run()
       {
           long l = System.currentTimeMillis();
           // Elapsed time is capped at the duration. For example, with a 300 ms duration, a frame
           // at 320 ms still passes 300, so the final easeOut call uses the full duration.
           float f = Math.min(durationMillis, (float)(l - startTime));
           float f1 = imageView.easeOut(f, 0.0F, xDistance, durationMillis);
           float f2 = imageView.easeOut(f, 0.0F, yDistance, durationMillis);
          // Only the change since the last frame is panned, because lastX and lastY hold the
          // offsets already applied.
          imageView.panBy(f1 - lastX, f2 - lastY);
          imageView.center(true, true, false);
           lastX = f1;
           lastY = f2;
           // Reposting stops once the capped time reaches the duration.
           if(f < durationMillis)
              imageView.post(this);
       }
    }
