/*
 * Handles a load-more result for the home list. A real result appends every item of postList to
 * goodList and sets no-more-data once errorCount, the page count, is at most loadState, the
 * current page. For the "emp" marker, a null postList shows the failure toast and recomputes the
 * flag the same way. A non-null postList simply turns load-more off.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.NewsItem;

class HomeLoadMoreHandler
  extends Handler
{
  final HomeRefreshListener listener;
  
  HomeLoadMoreHandler(HomeRefreshListener paramHomeRefreshListener)
  {
    this.listener = paramHomeRefreshListener;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (!"emp".equals(paramMessage.obj.toString()))
    {
      // Items come from postList, which the next-page task fills with the same list it sends as
      // the message object.
      for (int i = 0; i < this.listener.activity.postList.size(); i++) {
        this.listener.activity.goodList.add((NewsItem)this.listener.activity.postList.get(i));
      }
      this.listener.activity.goodListAdapter.notifyDataSetChanged();
      if (this.listener.activity.errorCount <= this.listener.activity.loadState)
      {
        this.listener.activity.pullDownView.setNoMoreData(true);
        return;
      }
      this.listener.activity.pullDownView.setNoMoreData(false);
      return;
    }
    if (this.listener.activity.postList == null)
    {
      AppUtils.showToast(this.listener.activity, "通信失败,请检查网络!", 1);
      this.listener.activity.goodListAdapter.notifyDataSetChanged();
      if (this.listener.activity.errorCount <= this.listener.activity.loadState) {
        this.listener.activity.pullDownView.setNoMoreData(true);
      } else {
        this.listener.activity.pullDownView.setNoMoreData(false);
      }
    }
    else
    {
      this.listener.activity.goodListAdapter.notifyDataSetChanged();
      this.listener.activity.pullDownView.setNoMoreData(true);
    }
  }
}
