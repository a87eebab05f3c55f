/*
 * ChildPullListener for a PullDownChildView whose onRefresh and onLoadMore both return without
 * doing anything.
 */
package com.zenvivel.views;

class EmptyChildPullListener implements PullDownChildView.ChildPullListener {
   
   final PullDownChildView view;
   
   EmptyChildPullListener(PullDownChildView pulldownchildview)
   {
      super();
       view = pulldownchildview;
   }
   
   @Override
   public void onRefresh()
   {
   }
   
   @Override
   public void onLoadMore()
   {
   }
}
