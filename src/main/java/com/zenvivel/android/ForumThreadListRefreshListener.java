/*
 * Connects the pull-down view to the thread list. Each load-more or refresh gesture starts the
 * activity's matching request with a new result handler, which reaches the activity through this
 * listener.
 */
package com.zenvivel.android;

import com.zenvivel.views.PullDownView;

class ForumThreadListRefreshListener
  implements PullDownView.RefreshListener
{
  final ForumThreadListActivity activity;
  
  ForumThreadListRefreshListener(ForumThreadListActivity paramForumThreadListActivity)
  {
    this.activity = paramForumThreadListActivity;
  }
  
  @Override
  public void onLoadMore()
  {
    this.activity.loadMoreThreads(new ForumThreadListLoadMoreHandler(this));
  }
  
  @Override
  public void onRefresh()
  {
    this.activity.refreshThreads(new ForumThreadListRefreshHandler(this));
  }
}
