/*
 * Background job that loads the next home list page after a fixed two-second pause and sends the
 * result to the handler with what 0. It advances loadState, recomputes the page count from
 * goodList's first item, and fetches only while loadState is within that count. A fetched list is
 * put in postList and sent. A null fetch, a page past the end, or any exception sends the "emp"
 * marker.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.NewsItem;

class HomeNextPageTask
  implements Runnable
{
  final HomeActivity activity;
  private final Handler handler;
  
  HomeNextPageTask(HomeActivity paramHomeActivity, Handler paramHandler)
  {
    this.activity = paramHomeActivity;
    this.handler = paramHandler;
  }
  
  @Override
  public void run()
  {
    // The page count stays 0 when goodList is null or empty, so with loadState at 1 or more the
    // page is past the end and "emp" is sent.
    int n = 0;
    int loadStateBefore = this.activity.loadState;
    try
    {
      Thread.sleep(2000L);
      HomeActivity localHomeActivity1 = this.activity;
      int i = 1 + localHomeActivity1.loadState;
      localHomeActivity1.loadState = i;
      if ((this.activity.goodList != null) && (this.activity.goodList.size() > 0))
      {
        int j = Integer.parseInt(((NewsItem)this.activity.goodList.get(0)).getTotalCount());
        int k = Integer.parseInt(((NewsItem)this.activity.goodList.get(0)).getPageSize());
        int m = 0;
        if (j % k > 0) {
          m = 1;
        }
        n = j / k + m;
      }
      if (n >= this.activity.loadState)
      {
        this.activity.postList = JsonProcessor.getIndexGoodList(new StringBuilder().append(this.activity.loadState).toString(), null, null, null);
        if (this.activity.postList != null)
        {
          this.handler.obtainMessage(0, this.activity.postList).sendToTarget();
          return;
        }
        this.handler.obtainMessage(0, "emp").sendToTarget();
        HomeActivity localHomeActivity3 = this.activity;
        // Steps loadState back, so the failed page is requested again on the next load-more.
        int i1 = -1 + this.activity.loadState;
        localHomeActivity3.loadState = i1;
        return;
      }
      this.handler.obtainMessage(0, "emp").sendToTarget();
    }
    catch (Exception localException)
    {
      // clears the interrupted flag; the page is restored and "emp" is sent
      Thread.interrupted();
      localException.printStackTrace();
      this.activity.loadState = loadStateBefore;
      this.activity.postList = null;
      this.handler.obtainMessage(0, "emp").sendToTarget();
    }
  }
}
