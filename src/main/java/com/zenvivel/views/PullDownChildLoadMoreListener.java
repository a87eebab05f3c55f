package com.zenvivel.views;

import android.view.View;

/**
 * Click handler for a PullDownChildView's load-more control. It starts a load only when the list
 * holds data rows.
 */
class PullDownChildLoadMoreListener implements android.view.View.OnClickListener {
   
   final PullDownChildView view;
   
   PullDownChildLoadMoreListener(PullDownChildView pulldownchildview)
   {
      super();
       view = pulldownchildview;
   }
   
   @Override
   public void onClick(View view1)
   {
      // 仅在空闲、允许加载更多且尚未处于加载状态时触发
      if(!view.isBusy && view.hasMore && (view.loadState & 2) != 2)
      {
        final ScrollChildListView lv = view.listView;
        // Header and footer views are subtracted so only data rows count. With none, nothing
        // happens.
        int cnt = lv.getCount() - lv.getHeaderViewsCount()
              - lv.getFooterViewsCount();
          if (cnt > 0){
        	  // Bit 2 is set before the listener runs, so the check above blocks repeat clicks
        	  // until that bit is cleared.
        	  view.loadState = view.loadState|2;
        	  view.prepareLoadMore();
             view.pullListener.onLoadMore();
          }
      }
   }
}
