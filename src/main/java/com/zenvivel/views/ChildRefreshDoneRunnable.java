/*
 * When run, it switches a PullDownChildView header from the arrow to the progress indicator, then
 * starts the refresh.
 */
package com.zenvivel.views;

import android.view.View;

class ChildRefreshDoneRunnable implements Runnable {
       
       final PullDownChildView.ChildHeaderAnimationHolder owner;
       
       ChildRefreshDoneRunnable(PullDownChildView.ChildHeaderAnimationHolder childheaderanimationholder)
       {
           super();
              owner = childheaderanimationholder;
       }
       
       @Override
       public void run()
       {
              // prepareRefresh runs first and onRefresh runs last, once the spinner is visible.
              // pullListener must be non-null when this runs.
              owner.childView.prepareRefresh();
              // The animation is cleared first because a view with one attached is still drawn
              // while invisible.
              owner.childView.headerArrow.clearAnimation();
              owner.childView.headerArrow.setVisibility(View.INVISIBLE);
              owner.childView.headerProgress.setVisibility(View.VISIBLE);
              owner.childView.pullListener.onRefresh();
       }
    }
