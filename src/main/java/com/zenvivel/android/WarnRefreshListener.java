/*
 * Connects the pull view's refresh and load-more gestures to MyWarnActivity. Each call gets a new
 * handler that holds this listener.
 */
package com.zenvivel.android;

import com.zenvivel.views.PullDownView;

class WarnRefreshListener implements PullDownView.RefreshListener {
  /**
   * Reached by WarnRefreshHandler and WarnLoadMoreHandler through their parent field.
   */
  final MyWarnActivity activity;

  WarnRefreshListener (MyWarnActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh () {
    activity.loadData(new WarnRefreshHandler(this));
  }

  @Override
  public void onLoadMore () {
    activity.loadMoreData(new WarnLoadMoreHandler(this));
  }
}
