/*
 * Handles the home list's first load. A real result hides the empty layout, replaces goodList,
 * ends the pull view's load state and shows the header. It also turns off load-more when
 * errorCount, the page count, is at most 1. The "emp" marker shows the empty layout, shows the
 * failure toast only while isLoaded is still false, and makes the empty layout a retry button.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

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
      this.activity.noDataLayout.setVisibility(View.GONE);
      this.activity.goodList = ((ArrayList)paramMessage.obj);
      this.activity.goodListAdapter.notifyDataSetChanged();
      this.activity.pullDownView.notifyDidLoad(false);
      this.activity.headerView.setVisibility(View.VISIBLE);
      if (this.activity.errorCount <= 1) {
        this.activity.pullDownView.setNoMoreData(true);
      }
      return;
    }
    this.activity.noDataLayout.setVisibility(View.VISIBLE);
    if (!this.activity.isLoaded)
    {
      AppUtils.showToast(this.activity, "通信失败,请检查网络!", 1);
      this.activity.isLoaded = true;
    }
    this.activity.pullDownView.notifyDidLoad(false);
    this.activity.noDataLayout.setOnClickListener(new ForumThreadListEmptyRetryListener(this));
  }
}
