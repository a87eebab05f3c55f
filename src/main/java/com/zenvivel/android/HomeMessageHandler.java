/*
 * Main-thread handler for the home activity that dispatches on the message code. Code -1 shows the
 * failure toast only while isLoaded is false, and code 10 shows the top banners. Code 25 rebuilds
 * myForums from favList and forumList and saves the result. Other codes are ignored.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

class HomeMessageHandler
  extends Handler
{
  final HomeActivity activity;
  
  HomeMessageHandler(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case -1:
      if (!this.activity.isLoaded)
      {
        AppUtils.showToast(this.activity, "通信失败,请检查网络!", 1);
        this.activity.isLoaded = true;
      }
      break;
    case 10:
      this.activity.showTopBanners();
      break;
    case 25:
      // rebuild the forum groups: the user's favourites first, then the numbered groups
      this.activity.myForums = new ArrayList();
      // A null favList skips both the favourites group and saveFavorites; an empty list skips only
      // the group, so saveFavorites still runs.
      if (this.activity.favList != null)
      {
        int i = this.activity.favList.size();
        if (i > 0)
        {
          ForumGroup localForumGroup1 = new ForumGroup();
          localForumGroup1.setName("我的版块");
          ArrayList localArrayList = new ArrayList();
          for (int k = 0; k < i; k++)
          {
            SubForum localSubForum = new SubForum();
            localSubForum.setName(((ThreadItem)this.activity.favList.get(k)).getTitle());
            // The sub-forum's fid is set from the favourite item's tid, and its name from the
            // item's title.
            localSubForum.setFid(((ThreadItem)this.activity.favList.get(k)).getTid());
            localArrayList.add(localSubForum);
          }
          localForumGroup1.setSubForums(localArrayList);
          this.activity.myForums.add(localForumGroup1);
        }
        this.activity.saveFavorites();
      }
      // Groups are added in forumList order, each one after the optional favourites group at the
      // front.
      int j = this.activity.forumList.size();
      for (int m = 0; m < j; m++)
      {
        ForumGroup localForumGroup2 = new ForumGroup();
        localForumGroup2.setId(((ForumGroup)this.activity.forumList.get(m)).getId());
        // The name is "0" + position + the first two characters of the server name. For example, a
        // third group "ABCD" becomes "03AB" and the tenth gets "010". Names shorter than two
        // characters are used whole.
        String str = ((ForumGroup)this.activity.forumList.get(m)).getName();
        localForumGroup2.setName("0" + (m + 1) + str.substring(0, Math.min(2, str.length())));
        int n = ((ForumGroup)this.activity.forumList.get(m)).getSubForums().size();
        ArrayList localArrayList = new ArrayList();
        // Each sub-forum is copied into a new SubForum, and only fid and name are set on the copy.
        for (int i1 = 0; i1 < n; i1++)
        {
          SubForum localSubForum = new SubForum();
          localSubForum.setFid(((SubForum)((ForumGroup)this.activity.forumList.get(m)).getSubForums().get(i1)).getFid());
          localSubForum.setName(((SubForum)((ForumGroup)this.activity.forumList.get(m)).getSubForums().get(i1)).getName());
          localArrayList.add(localSubForum);
        }
        localForumGroup2.setSubForums(localArrayList);
        this.activity.myForums.add(localForumGroup2);
      }
      // Runs once myForums holds the optional favourites group and every copied group, even when
      // forumList was empty.
      this.activity.saveForumList();
      break;
    default:
      break;
    }
  }
}
