/*
 * Fetches page 1 of the "system" notices for MyMessageActivity on a worker thread. It stores the
 * result in cachedItems and the rounded-up page count in pageIndex. It then sends message 0 to the
 * given handler, carrying either the list or the string "emp". After an exception, cachedItems is
 * null, while an empty result leaves it as returned.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

class MessageFirstPageLoader implements Runnable {
  private final Handler         handler;

  private final MyMessageActivity activity;

  MessageFirstPageLoader (MyMessageActivity activity, final Handler uiHandler) {
    this.activity = activity;
    this.handler = uiHandler;
  }

  @Override
  public void run () {
    try {
      // The arguments are the notice type, the activity's isRead value, the user id and the page
      // number as a string.
      activity.cachedItems = JsonProcessor.getMyWarnList("system",activity.isRead,activity.uid, "1");
      if(null!=activity.cachedItems&& activity.cachedItems.size()>0){
        // Success
        // Page count, rounded up
        int tmp=Integer.parseInt((activity.cachedItems.get(0)).getTotalCount()) / Integer.parseInt((activity.cachedItems.get(0)).getPageSize());
        // A total of 45 with a size of 20 gives 2 + 1 = 3 pages. A non-numeric or zero size
        // throws, and then "emp" is sent.
        activity.pageIndex=(tmp+(Integer.parseInt((activity.cachedItems.get(0)).getTotalCount()) % Integer.parseInt((activity.cachedItems.get(0)).getPageSize()) > 0?1:0));
        // Both outcomes use what 0, so the receiver tells them apart only by msg.obj.
        handler.obtainMessage(0, activity.cachedItems).sendToTarget();
      } else {
        // Fail
        handler.obtainMessage(0, "emp").sendToTarget();
      }

    } catch (Exception e) {
      // Clears the thread's interrupt flag before reporting the failure.
      Thread.interrupted();
      e.printStackTrace();
      activity.cachedItems = null;
      handler.obtainMessage(0, "emp").sendToTarget();
    }
  }
}
