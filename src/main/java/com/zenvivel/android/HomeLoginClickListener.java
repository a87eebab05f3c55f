/*
 * Click handler on the home screen that ignores rapid repeat taps through AppUtils.isFastClick and
 * then reloads the activity's uid from the private "loginInfo" preferences. With no stored uid, it
 * clears ForumConfig.showTips and opens LoginActivity; otherwise it opens the user's forums
 * through openMyForums.
 */
package com.zenvivel.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.telbetro.android.LoginActivity;

class HomeLoginClickListener
  implements View.OnClickListener
{
  final HomeActivity activity;
  
  HomeLoginClickListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!AppUtils.isFastClick())
    {
      this.activity.loginPrefs = this.activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
      HomeActivity localHomeActivity = this.activity;
      String str = this.activity.loginPrefs.getString("uid", "");
      localHomeActivity.uid = str;
      if (this.activity.uid.equals(""))
      {
        Intent localIntent = new Intent(this.activity, LoginActivity.class);
        ForumConfig.showTips = false;
        this.activity.startActivity(localIntent);
        return;
      }
      this.activity.openMyForums();
    }
  }
}
