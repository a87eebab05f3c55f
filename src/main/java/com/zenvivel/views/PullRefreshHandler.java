package com.zenvivel.views;

import android.os.Handler;
import android.os.Message;

/**
 * Polls a PullRefreshHelper's ScrollView with message 1. It updates the back-to-top button until
 * the scroll position stops changing.
 */
class PullRefreshHandler extends Handler {
       
       final PullRefreshHelper owner;
       
       PullRefreshHandler(PullRefreshHelper pullrefreshhelper)
       {
        super();
           owner = pullrefreshhelper;
       }
       
       @Override
       public void handleMessage(Message msg)
       {
        super.handleMessage(msg);
        switch (msg.what)
           {
         case 1:
               // 滚动停止前持续轮询，以更新返回顶部按钮
               if (owner.lastScrollY == owner.scrollView.getScrollY())
                  owner.updateBackToTop();
               else
                  {
                  owner.updateBackToTop();
                  // Each poll re-posts message 1 after 5 ms and records the current Y. When two
                  // polls in a row see the same Y, a final update runs and the loop ends.
                  owner.scrollHandler.sendMessageDelayed(owner.scrollHandler.obtainMessage(1), 5);
                   owner.lastScrollY = owner.scrollView.getScrollY();
               }
                break;
           }
        
       }
    }
