/*
 * Background job that fetches the first page of threads for the activity's fid and sort type and
 * posts the result to the given handler with what 0. A non-empty list is sent as the message
 * object after the page count is stored in offset. A null or empty result, or any exception, sends
 * the "emp" marker instead.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

class ForumThreadListFirstPageTask
  implements Runnable
{
  final ForumThreadListActivity activity;
  private final Handler handler;
  
  ForumThreadListFirstPageTask(ForumThreadListActivity paramForumThreadListActivity, Handler paramHandler)
  {
    this.activity = paramForumThreadListActivity;
    this.handler = paramHandler;
  }
  
  @Override
  public void run()
  {
    try
    {
      ArrayList localArrayList = JsonProcessor.getForumListByFid(this.activity.fid, "", "", this.activity.sortType);
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        int j = Integer.parseInt(((ThreadItem)localArrayList.get(0)).getTotalCount());
        int k = Integer.parseInt(((ThreadItem)localArrayList.get(0)).getPageSize());
        ForumThreadListActivity localForumThreadListActivity = this.activity;
        // offset is ceil(total / pageSize): a total of 45 with a page size of 20 gives 2 + 1 = 3
        // pages.
        int m = j / k;
        int i = 0;
        if (j % k > 0) {
          i = 1;
        }
        localForumThreadListActivity.offset = (i + m);
        this.handler.obtainMessage(0, localArrayList).sendToTarget();
        return;
      }
      this.handler.obtainMessage(0, "emp").sendToTarget();
    }
    catch (Exception localException)
    {
      // clears the interrupted flag; "emp" is sent
      Thread.interrupted();
      localException.printStackTrace();
      this.handler.obtainMessage(0, "emp").sendToTarget();
    }
  }
}
