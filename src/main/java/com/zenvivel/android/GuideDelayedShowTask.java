/*
 * Runnable that asks the guide activity's handler to deliver message code 9 after a 200 ms delay.
 */
package com.zenvivel.android;

class GuideDelayedShowTask
  implements Runnable
{
  final GuideActivity activity;
  
  GuideDelayedShowTask(GuideActivity paramGuideActivity)
  {
    this.activity = paramGuideActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.guideHandler.sendEmptyMessageDelayed(9, 200L);
  }
}
