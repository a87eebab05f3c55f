/*
 * Handles the result of a pull-to-refresh on the thread list. A real list replaces threads and
 * resets pageNo to 1; the "emp" marker only shows the failure toast and keeps the old list. Either
 * way, the pull view's refresh state is ended, and no-more-data is set when offset is at most
 * pageNo.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class ForumThreadListRefreshHandler
  extends Handler
{
  final ForumThreadListRefreshListener listener;
  
  ForumThreadListRefreshHandler(ForumThreadListRefreshListener paramForumThreadListRefreshListener)
  {
    this.listener = paramForumThreadListRefreshListener;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (!"emp".equals(paramMessage.obj.toString()))
    {
      this.listener.activity.pageNo = 1;
      this.listener.activity.threads = ((ArrayList)paramMessage.obj);
      this.listener.activity.adapter.notifyDataSetChanged();
    }
    else
    {
      AppUtils.showToast(this.listener.activity, "通信失败,请检查网络!", 1);
    }
    this.listener.activity.pullDownView.notifyDidRefresh(true);
    if (this.listener.activity.offset <= this.listener.activity.pageNo)
    {
      this.listener.activity.pullDownView.setNoMoreData(true);
      return;
    }
    this.listener.activity.pullDownView.setNoMoreData(false);
  }
}
