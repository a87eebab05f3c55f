/*
 * Connects the home pull-down view to HomeActivity. Load-more starts loadDataAsync with a
 * HomeLoadMoreHandler. Refresh reloads the top content and the good list only when the network is
 * available; otherwise it shows the failure toast, ends the refresh state, and sets no-more-data
 * by comparing errorCount with loadState.
 */
package com.zenvivel.android;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class HomeRefreshListener
  implements PullDownView.RefreshListener
{
  final HomeActivity activity;
  
  HomeRefreshListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  @Override
  public void onLoadMore()
  {
    this.activity.loadDataAsync(new HomeLoadMoreHandler(this));
  }
  
  @Override
  public void onRefresh()
  {
    if (AppUtils.isNetworkAvailable(this.activity))
    {
      this.activity.loadTopIfOnline();
      this.activity.loadGoodListAsync(new HomeRefreshHandler(this));
      return;
    }
    AppUtils.showToast(this.activity, "通信失败,请检查网络!", 1);
    this.activity.pullDownView.notifyDidRefresh(true);
    if (this.activity.errorCount <= this.activity.loadState) {
      this.activity.pullDownView.setNoMoreData(true);
    } else {
      this.activity.pullDownView.setNoMoreData(false);
    }
  }
}
