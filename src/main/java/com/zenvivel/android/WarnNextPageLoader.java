/*
 * Loads the next page of "post" notices into pendingItems for MyWarnActivity after a two-second
 * delay. It advances page and recomputes pageIndex from the first item already shown. It sends
 * message 0 with pendingItems when that page exists and is non-empty, and "emp" otherwise. page is
 * moved back when the fetch comes back empty or throws, so the next attempt asks for the same
 * page.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

class WarnNextPageLoader implements Runnable {
  private final Handler         handler;
  private final MyWarnActivity activity;

  WarnNextPageLoader (MyWarnActivity activity, final Handler uiHandler) {
    this.activity = activity;
    this.handler = uiHandler;
  }

  @Override
  public void run () {
    // Saved so the catch can restore page no matter which step threw.
    int pageBefore = activity.page;
    try {
      // Waits two seconds before fetching. An interrupt during the sleep goes to the catch, and
      // "emp" is sent.
      Thread.sleep(2000);
      // Advanced before the check, so page now names the page to fetch: with page 1 and pageIndex
      // 3, page 2 is requested.
      activity.page++;
      // Page count, rounded up
      int tmp=Integer.parseInt((activity.items.get(0)).getTotalCount()) / Integer.parseInt((activity.items.get(0)).getPageSize());
      // Uses the totals of the items already shown, so an empty items list throws here and ends in
      // "emp".
      activity.pageIndex=(tmp+((Integer.parseInt((activity.items.get(0)).getTotalCount()) % Integer.parseInt((activity.items.get(0)).getPageSize()) > 0?1:0)));      
      // Requests only while page is within the page count; past it, "emp" is sent without a
      // network call.
      if(activity.pageIndex>=activity.page){
        activity.pendingItems = JsonProcessor.getMyWarnList("post",activity.isRead,activity.uid, activity.page+"");
        if(null!=activity.pendingItems && activity.pendingItems.size()>0){
          // Success
          handler.obtainMessage(0, activity.pendingItems).sendToTarget();
  
        } else {
          // Fail
          activity.page--;
          handler.obtainMessage(0, "emp").sendToTarget();
        }
      }
      else {
        handler.obtainMessage(0, "emp").sendToTarget();
      }
    } catch (Exception e) {
      Thread.interrupted();
      e.printStackTrace();
      // Undoes the increment whether the failure came before or after it.
      activity.page = pageBefore;
      activity.pendingItems = null;
      handler.obtainMessage(0, "emp").sendToTarget();
    }
  }
}
