package com.zenvivel.views;

import android.view.View;

/**
 * Click handler for a PullDownView's load-more control. When the view is idle, has more to load
 * and is not already loading, it marks the load and calls onLoadMore.
 */
class PullDownLoadMoreListener implements android.view.View.OnClickListener
   {

       final PullDownView view;

       PullDownLoadMoreListener(PullDownView pulldownview)
       {
           super();
          this.view = pulldownview;
       }

       @Override
       public void onClick(View view1)
       {
          // 仅在空闲、允许加载更多且尚未处于加载状态时触发
          if(!view.isBusy && view.hasMore && (view.loadState & 2) != 2)
           {
               ScrollOverListView scrolloverlistview = view.listView;
               // Header and footer views are excluded from the count, so an empty list never
               // triggers a load.
               int i = (scrolloverlistview.getCount() - scrolloverlistview.getHeaderViewsCount()) - scrolloverlistview.getFooterViewsCount();
               if(i > 0)
               {
                  // Setting bit 2 first makes later clicks fail the loadState check until the bit
                  // is cleared.
                  view.loadState = view.loadState | 2;
                   view.prepareLoadMore();
                  view.refreshListener.onLoadMore();
               }
           }
       }

    }
