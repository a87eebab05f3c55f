/*
 * Click handler that gates the post-thread screen on a stored login. It copies uid from the
 * private "loginInfo" preferences into the activity's searchKey, where a missing key reads as the
 * "" default. When the value is empty, it clears showTips and starts LoginActivity; otherwise it
 * calls openPostThread.
 */
package com.zenvivel.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvivel.common.ForumConfig;
import com.telbetro.android.LoginActivity;

class ForumThreadListLoginRetryListener
  implements View.OnClickListener
{
  final ForumThreadListActivity activity;
  
  ForumThreadListLoginRetryListener(ForumThreadListActivity paramForumThreadListActivity)
  {
    this.activity = paramForumThreadListActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.cachePrefs = this.activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    this.activity.searchKey = this.activity.cachePrefs.getString("uid", "");
    if (this.activity.searchKey.equals(""))
    {
      ForumConfig.showTips = false;
      Intent localIntent = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(localIntent);
      return;
    }
    this.activity.openPostThread();
  }
}
