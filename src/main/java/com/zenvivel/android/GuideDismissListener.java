/*
 * Click handler on the guide screen that dismisses its popup window, starts MainActivity, and then
 * finishes the guide activity so that it is no longer on the back stack.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;

import com.telbetro.android.MainActivity;

class GuideDismissListener
  implements View.OnClickListener
{
  final GuideActivity activity;
  
  GuideDismissListener(GuideActivity paramGuideActivity)
  {
    this.activity = paramGuideActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.popupWindow.dismiss();
    Intent localIntent = new Intent(this.activity, MainActivity.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
