/*
 * RefreshListener for a PullDownView whose onRefresh and onLoadMore return without action, so any
 * refresh or load-more that reaches it has no effect.
 */
package com.zenvivel.views;

class EmptyPullListener implements PullDownView.RefreshListener {
       
       final PullDownView view;
       
       EmptyPullListener(PullDownView pulldownview)
       {
           super();
               view = pulldownview;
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
