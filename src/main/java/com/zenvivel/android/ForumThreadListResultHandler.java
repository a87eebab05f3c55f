/*
 * Handles the thread list's initial load result according to the message code. Code -1 shows the
 * failure toast and ends the pull view's load state. Code 13 builds a new adapter over the
 * activity's threads, puts the divider and adapter on the list view, ends the load state and
 * derives the page count. Other codes are ignored.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ThreadItem;
import com.telbetro.android.R;

class ForumThreadListResultHandler
  extends Handler
{
  final ForumThreadListActivity activity;
  
  ForumThreadListResultHandler(ForumThreadListActivity paramForumThreadListActivity)
  {
    this.activity = paramForumThreadListActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case -1:
      AppUtils.showToast(this.activity, "通信失败,请检查网络!", 1);
      this.activity.pullDownView.notifyDidLoad(false);
      break;
    case 13:
      this.activity.adapter = this.activity.new ThreadListAdapter();
      this.activity.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.list_divider_line));
      this.activity.listView.setAdapter(this.activity.adapter);
      this.activity.pullDownView.notifyDidLoad(false);
      if ((this.activity.threads != null) && (this.activity.threads.size() > 0))
      {
        // total pages = ceil(total count / page size)
        int i = Integer.parseInt(((ThreadItem)this.activity.threads.get(0)).getTotalCount());
        int j = Integer.parseInt(((ThreadItem)this.activity.threads.get(0)).getPageSize());
        ForumThreadListActivity localForumThreadListActivity2 = this.activity;
        int k = i / j;
        int m = 0;
        if (i % j > 0) {
          m = 1;
        }
        localForumThreadListActivity2.offset = (k + m);
      }
      else
      {
        // A null or empty threads list gives zero pages, which the check below treats the same as
        // a single page.
        ForumThreadListActivity localForumThreadListActivity1 = this.activity;
        localForumThreadListActivity1.offset = 0;
      }
      // With one page or none there is nothing further to load, so load-more is switched off; with
      // more pages, the flag is left as it was.
      if (this.activity.offset <= 1) {
        this.activity.pullDownView.setNoMoreData(true);
      }
      break;
    default:
      break;
    }
  }
}
