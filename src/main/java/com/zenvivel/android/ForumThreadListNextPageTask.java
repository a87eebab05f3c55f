/*
 * Background job that loads the next page of threads after a fixed two-second pause and reports to
 * the handler with what 0. It advances pageNo, recomputes the page count from the first loaded
 * item into offset, and fetches only while the new page is within that count. A fetched list is
 * put in threadBuffer and also sent as the message object. A null fetch, a page past the end, or
 * any exception sends the "emp" marker.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.ThreadItem;

class ForumThreadListNextPageTask
  implements Runnable
{
  final ForumThreadListActivity activity;
  private final Handler handler;
  
  ForumThreadListNextPageTask(ForumThreadListActivity paramForumThreadListActivity, Handler paramHandler)
  {
    this.activity = paramForumThreadListActivity;
    this.handler = paramHandler;
  }
  
  @Override
  public void run()
  {
    // Saved so the catch block can put pageNo back to its value before this run, undoing the
    // increment below.
    int pageNoBefore = this.activity.pageNo;
    try
    {
      Thread.sleep(2000L);
      ForumThreadListActivity localForumThreadListActivity1 = this.activity;
      int i = 1 + localForumThreadListActivity1.pageNo;
      localForumThreadListActivity1.pageNo = i;
      // Needs a non-empty thread list. An empty one throws here, and the catch sends "emp".
      int j = Integer.parseInt(((ThreadItem)this.activity.threads.get(0)).getTotalCount());
      int k = Integer.parseInt(((ThreadItem)this.activity.threads.get(0)).getPageSize());
      int localInt1 = j / k;
      int m = 0;
      if (j % k > 0) {
        m = 1;
      }
      int n = localInt1 + m;
      this.activity.offset = n;
      if (n >= this.activity.pageNo)
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(this.activity.pageNo);
        this.activity.threadBuffer = JsonProcessor.getForumListByFid(this.activity.fid, "", "", localStringBuilder.toString());
        if (this.activity.threadBuffer != null)
        {
          this.handler.obtainMessage(0, this.activity.threadBuffer).sendToTarget();
          return;
        }
        // A null fetch steps pageNo back, so the same page is requested again on the next
        // load-more.
        int i2 = -1 + this.activity.pageNo;
        this.activity.pageNo = i2;
        this.handler.obtainMessage(0, "emp").sendToTarget();
        return;
      }
      this.handler.obtainMessage(0, "emp").sendToTarget();
    }
    catch (Exception localException)
    {
      // clears the interrupted flag; the page is restored and "emp" is sent
      Thread.interrupted();
      localException.printStackTrace();
      this.activity.pageNo = pageNoBefore;
      this.activity.threadBuffer = null;
      this.handler.obtainMessage(0, "emp").sendToTarget();
    }
  }
}
