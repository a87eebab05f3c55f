/*
 * Click handler on the thread list that opens the post-thread screen only for a logged-in user. It
 * reads uid from the private "loginInfo" preferences into searchKey. If that value is empty or
 * missing, it clears ForumConfig.showTips and starts LoginActivity instead, leaving this activity
 * open beneath it.
 */
package com.zenvivel.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvivel.common.ForumConfig;
import com.telbetro.android.LoginActivity;

class ForumThreadListLoginClickListener
  implements View.OnClickListener
{
  final ForumThreadListActivity activity;
  
  ForumThreadListLoginClickListener(ForumThreadListActivity paramForumThreadListActivity)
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
