/*
 * Click listener that finishes the thread-list activity, closing that screen and returning to the
 * activity beneath it in the back stack.
 */
package com.zenvivel.android;

import android.view.View;

class ForumThreadListCloseListener
  implements View.OnClickListener
{
  final ForumThreadListActivity activity;
  
  ForumThreadListCloseListener(ForumThreadListActivity paramForumThreadListActivity)
  {
    this.activity = paramForumThreadListActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
