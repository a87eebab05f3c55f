package com.zenvivel.views;

/**
 * Animates a zoom on a ZoomableImageView. It reposts itself each frame and zooms about a fixed
 * centre until the duration passes.
 */
class ScaleAnimationRunnable implements Runnable {
       
       final ZoomableImageView imageView;
       private final float durationMs;
       private final long startTime;
       private final float oldScale;
       private final float scaleDiff;
       private final float scaleCenterX;
       private final float scaleCenterY;

       ScaleAnimationRunnable(ZoomableImageView zoomableimageview, float f, long l, float f1, float f2, float f3, float f4)
       {
           super();
          this.imageView = zoomableimageview;
          durationMs = f;
          startTime = l;
          oldScale = f1;
          scaleDiff = f2;
          scaleCenterX = f3;
         scaleCenterY = f4;
       }

       @Override
       public void run()
       {
           long l1 = System.currentTimeMillis();
           float f = Math.min(durationMs, (float)(l1 - startTime));
          // Scale grows linearly with elapsed milliseconds, so scaleDiff acts as a per-millisecond
          // rate. For example, oldScale 1 and scaleDiff 0.005 over 200 ms end at 1 + 0.005 × 200 =
          // 2.
          float f1 = oldScale + scaleDiff * f;
          imageView.zoomTo(f1, scaleCenterX, scaleCenterY);
           // Reposting stops once the elapsed time reaches the duration.
           if(f < durationMs)
              imageView.post(this);
       }

    }
