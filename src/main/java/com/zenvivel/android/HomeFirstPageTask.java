/*
 * Background job that fetches page 1 of the home index list and reports to the handler with what
 * 0. A non-empty result is stored in goodList, its page count, computed from the first item, goes
 * into errorCount, and the list is sent as the message object. A null or empty result, or any
 * exception, sends the "emp" marker.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class HomeFirstPageTask
  implements Runnable
{
  final HomeActivity activity;
  private final Handler handler;
  
  HomeFirstPageTask(HomeActivity paramHomeActivity, Handler paramHandler)
  {
    this.activity = paramHomeActivity;
    this.handler = paramHandler;
  }
  
  @Override
  public void run()
  {
    try
    {
      ArrayList localArrayList = JsonProcessor.getIndexGoodList("1", null, null, null);
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        int j = Integer.parseInt(((NewsItem)localArrayList.get(0)).getTotalCount());
        int k = Integer.parseInt(((NewsItem)localArrayList.get(0)).getPageSize());
        HomeActivity localHomeActivity = this.activity;
        // This is ceil(total / pageSize): a total of 40 with 20 per page gives 2 pages, and a
        // total of 41 gives 3.
        int m = j / k;
        int i = 0;
        if (j % k > 0) {
          i = 1;
        }
        localHomeActivity.goodList = localArrayList;
        localHomeActivity.errorCount = (i + m);
        this.handler.obtainMessage(0, localArrayList).sendToTarget();
        return;
      }
      this.handler.obtainMessage(0, "emp").sendToTarget();
    }
    catch (Exception localException)
    {
      // clears the interrupted flag
      Thread.interrupted();
      localException.printStackTrace();
      this.handler.obtainMessage(0, "emp").sendToTarget();
    }
  }
}
