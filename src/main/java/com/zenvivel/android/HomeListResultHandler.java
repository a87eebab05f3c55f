package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

/**
 * Result handler for the home list. It shows the list, or shows the no-data layout with a
 * tap-to-retry listener.
 */
class HomeListResultHandler
  extends Handler
{
  final HomeActivity activity;
  
  HomeListResultHandler(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (!"emp".equals(paramMessage.obj.toString()))
    {
      // 8 is View.GONE and 0 is View.VISIBLE.
      this.activity.noDataLayout.setVisibility(8);
      this.activity.goodList = ((ArrayList)paramMessage.obj);
      this.activity.goodListAdapter.notifyDataSetChanged();
      this.activity.pullDownView.notifyDidLoad(false);
      this.activity.headerView.setVisibility(0);
      // errorCount holds the page count from the first-page task. One page or none hides the
      // footer.
      if (this.activity.errorCount <= 1) {
        this.activity.pullDownView.setNoMoreData(true);
      }
      return;
    }
    this.activity.noDataLayout.setVisibility(0);
    // isLoaded limits the failure toast to the first failure.
    if (!this.activity.isLoaded)
    {
      AppUtils.showToast(this.activity, "通信失败,请检查网络!", 1);
      this.activity.isLoaded = true;
    }
    this.activity.pullDownView.notifyDidLoad(false);
    this.activity.noDataLayout.setOnClickListener(new ForumThreadListEmptyRetryListener(this));
  }
}
