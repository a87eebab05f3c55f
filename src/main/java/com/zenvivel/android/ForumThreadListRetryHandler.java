/*
 * Handles a home list reload started by the empty-data retry listener, reaching HomeActivity
 * through that listener's own listener. A real result dismisses the progress dialog, hides the
 * empty layout, resets loadState to 1 and replaces goodList. The "emp" marker dismisses the dialog
 * and shows the failure toast. Both cases end the pull view's refresh state.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class ForumThreadListRetryHandler
  extends Handler
{
  final ForumThreadListEmptyRetryListener listener;
  
  ForumThreadListRetryHandler(ForumThreadListEmptyRetryListener paramForumThreadListEmptyRetryListener)
  {
    this.listener = paramForumThreadListEmptyRetryListener;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (!"emp".equals(paramMessage.obj.toString()))
    {
      this.listener.listener.activity.dismissProgress();
      this.listener.listener.activity.noDataLayout.setVisibility(View.GONE);
      this.listener.listener.activity.loadState = 1;
      this.listener.listener.activity.goodList = ((ArrayList)paramMessage.obj);
      this.listener.listener.activity.goodListAdapter.notifyDataSetChanged();
      this.listener.listener.activity.pullDownView.notifyDidRefresh(true);
    }
    else
    {
      this.listener.listener.activity.dismissProgress();
      AppUtils.showToast(this.listener.listener.activity, "通信失败,请检查网络!", 1);
      this.listener.listener.activity.pullDownView.notifyDidRefresh(true);
    }
    // errorCount holds the total page count set by the home first-page task, and loadState holds
    // the current page. No-more-data is therefore set once the last page has been reached.
    if (this.listener.listener.activity.errorCount <= this.listener.listener.activity.loadState)
    {
      this.listener.listener.activity.pullDownView.setNoMoreData(true);
      return;
    }
    this.listener.listener.activity.pullDownView.setNoMoreData(false);
  }
}
