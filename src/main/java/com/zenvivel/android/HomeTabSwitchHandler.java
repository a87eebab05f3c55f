/*
 * Handler that moves the top pager to the activity's currentTopIndex whenever any message arrives,
 * whatever its code.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

class HomeTabSwitchHandler
  extends Handler
{
  final HomeActivity activity;
  
  HomeTabSwitchHandler(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    this.activity.topPager.setCurrentItem(this.activity.currentTopIndex);
  }
}
