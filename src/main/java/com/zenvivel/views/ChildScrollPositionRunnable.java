/*
 * Reports the first visible position and the visible child count of a PullDownChildView's list to
 * its scroll-position listener.
 */
package com.zenvivel.views;

class ChildScrollPositionRunnable implements Runnable {
   
   final PullDownChildView view;
   
   ChildScrollPositionRunnable(PullDownChildView pulldownchildview)
   {
      super();
       view = pulldownchildview;
   }
   
   @Override
   public void run()
   {
      // Nothing is reported when no listener is set.
      if(view.scrollPositionListener != null)
      {
          int i = view.listView.getFirstVisiblePosition();
          int j = view.listView.getChildCount();
         view.scrollPositionListener.onScrollPosition(i, j);
      }
   }
   
}
