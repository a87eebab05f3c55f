/*
 * Handles the result of a load-more request on the thread list. A real result appends every item
 * in threadBuffer to threads. The "emp" marker with a null buffer shows the failure toast;
 * otherwise it marks the list as having no more data. No-more-data is then set from whether
 * offset, the page count, is at or below pageNo.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ThreadItem;

class ForumThreadListLoadMoreHandler
  extends Handler
{
  final ForumThreadListRefreshListener listener;
  
  ForumThreadListLoadMoreHandler(ForumThreadListRefreshListener paramForumThreadListRefreshListener)
  {
    this.listener = paramForumThreadListRefreshListener;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (!"emp".equals(paramMessage.obj.toString()))
    {
      // Items are read from threadBuffer, not from the message object; the next-page task fills
      // both with the same list.
      for (int i = 0; i < this.listener.activity.threadBuffer.size(); i++) {
        this.listener.activity.threads.add((ThreadItem)this.listener.activity.threadBuffer.get(i));
      }
      this.listener.activity.adapter.notifyDataSetChanged();
    }
    else if (this.listener.activity.threadBuffer == null)
    {
      AppUtils.showToast(this.listener.activity, "通信失败,请检查网络!", 1);
    }
    else
    {
      this.listener.activity.adapter.notifyDataSetChanged();
      this.listener.activity.pullDownView.setNoMoreData(true);
    }
    if (this.listener.activity.offset <= this.listener.activity.pageNo)
    {
      this.listener.activity.pullDownView.setNoMoreData(true);
      return;
    }
    this.listener.activity.pullDownView.setNoMoreData(false);
  }
}
