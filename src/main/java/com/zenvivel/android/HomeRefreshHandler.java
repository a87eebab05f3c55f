/*
 * Handles a home pull-to-refresh result. A real list replaces goodList and resets loadState to
 * page 1; the "emp" marker shows the failure toast and keeps the old list. Both cases end the
 * refresh state, and no-more-data is then set when errorCount, the page count, is at most
 * loadState.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class HomeRefreshHandler
  extends Handler
{
  final HomeRefreshListener listener;
  
  HomeRefreshHandler(HomeRefreshListener paramHomeRefreshListener)
  {
    this.listener = paramHomeRefreshListener;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (!"emp".equals(paramMessage.obj.toString()))
    {
      this.listener.activity.loadState = 1;
      this.listener.activity.goodList = ((ArrayList)paramMessage.obj);
      this.listener.activity.goodListAdapter.notifyDataSetChanged();
      this.listener.activity.pullDownView.notifyDidRefresh(true);
    }
    else
    {
      AppUtils.showToast(this.listener.activity, "通信失败,请检查网络!", 1);
      this.listener.activity.pullDownView.notifyDidRefresh(true);
    }
    if (this.listener.activity.errorCount <= this.listener.activity.loadState)
    {
      this.listener.activity.pullDownView.setNoMoreData(true);
      return;
    }
    this.listener.activity.pullDownView.setNoMoreData(false);
  }
}
