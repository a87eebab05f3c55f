/*
 * Retry click handler for the home screen's empty-data view. It shows a progress dialog and asks
 * the activity to reload its top content. Only while the network is available, it also starts an
 * async reload of the good list, whose result goes to ForumThreadListRetryHandler.
 */
package com.zenvivel.android;

import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

class ForumThreadListEmptyRetryListener
  implements View.OnClickListener
{
  final HomeListResultHandler listener;
  
  ForumThreadListEmptyRetryListener(HomeListResultHandler paramHomeListResultHandler)
  {
    this.listener = paramHomeListResultHandler;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.listener.activity.progressDialog = DialogUtil.showProgressDialog(this.listener.activity, null, "数据加载中....", false, true);
    this.listener.activity.loadTopIfOnline();
    if (AppUtils.isNetworkAvailable(this.listener.activity)) {
      this.listener.activity.loadGoodListAsync(new ForumThreadListRetryHandler(this));
    }
  }
}
