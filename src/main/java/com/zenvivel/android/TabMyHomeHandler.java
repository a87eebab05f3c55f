/*
 * Resets the header (message 0) or footer (message 1) of one of TabMyHomeActivity's two static tab
 * sets. It uses otherTabs when the activity shows another user and myTabs otherwise.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

class TabMyHomeHandler extends Handler {
  private final TabMyHomeActivity activity;

  TabMyHomeHandler (TabMyHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage (Message msg) {
    switch (msg.what) {
      case 0:
        if (!activity.isOtherUser)
          TabMyHomeActivity.myTabs.resetHeader();
        else
          TabMyHomeActivity.otherTabs.resetHeader();
        break;
      case 1:
        if (!activity.isOtherUser)
          TabMyHomeActivity.myTabs.resetFooter();
        else
          TabMyHomeActivity.otherTabs.resetFooter();
        break;
      // Other codes do nothing.
      default:
        break;
    }
  }
}
