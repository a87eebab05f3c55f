/*
 * Writes the activity's favourite thread list to the private "myfavInfo" preferences when a
 * message with code 19 arrives; other codes are ignored. Each item is stored under keys suffixed
 * with its index, together with a count and the uid, so a reader can rebuild the list by looping
 * from 0 to count.
 */
package com.zenvivel.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.model.ThreadItem;

class ForumTabFavoriteSaveHandler
  extends Handler
{
  final ForumTabActivity activity;
  
  ForumTabFavoriteSaveHandler(ForumTabActivity paramForumTabActivity)
  {
    this.activity = paramForumTabActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 19:
      // persist the favourite forum list
      this.activity.myForumPrefs = this.activity.getSharedPreferences("myfavInfo", Context.MODE_PRIVATE);
      this.activity.editor = this.activity.myForumPrefs.edit();
      // Readers must stop at count, because keys above it that were written for an earlier, longer
      // list are not removed here.
      int i = this.activity.myFavList.size();
      this.activity.editor.putInt("count", i);
      for (int j = 0; j < i; j++)
      {
        ThreadItem localThreadItem = (ThreadItem)this.activity.myFavList.get(j);
        this.activity.editor.remove("title_" + j);
        this.activity.editor.putString("title_" + j, localThreadItem.getTitle());
        this.activity.editor.remove("icon_" + j);
        this.activity.editor.putString("icon_" + j, localThreadItem.getIcon());
        this.activity.editor.remove("fid_" + j);
        // The fid_ key is filled from getTid(), not from a fid getter.
        this.activity.editor.putString("fid_" + j, localThreadItem.getTid());
        this.activity.editor.remove("favid_" + j);
        this.activity.editor.putString("favid_" + j, localThreadItem.getFavId());
      }
      this.activity.editor.putString("uid", this.activity.uid);
      this.activity.editor.commit();
      break;
    default:
      break;
    }
  }
}
