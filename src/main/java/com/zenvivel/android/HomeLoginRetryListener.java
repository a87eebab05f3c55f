/*
 * Login gate for the home screen. A tap that isFastClick does not reject reloads uid from
 * "loginInfo" into the activity. If uid is empty or missing, it starts LoginActivity with showTips
 * cleared; if a user is stored, it calls openMyForums instead.
 */
package com.zenvivel.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.telbetro.android.LoginActivity;

class HomeLoginRetryListener
  implements View.OnClickListener
{
  final HomeActivity activity;
  
  HomeLoginRetryListener(HomeActivity paramHomeActivity)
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
