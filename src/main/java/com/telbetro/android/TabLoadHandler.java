package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

/**
 * Handles message 25 by rebuilding activity.myforumLists from scratch. The user's group comes first,
 * when there is one, and then a copy of every group in activity.forumList. activity.forumList must
 * be non-null.
 */
class TabLoadHandler extends Handler {

    final BBSTabActivity activity;

    TabLoadHandler(BBSTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 25:
                activity.myforumLists = new ArrayList();
                // saveFavorites runs whenever userForums is non-null, even when it is empty. In
                // that case no "my forums" group is added.
                if (activity.userForums != null) {
                    int fSize = activity.userForums.size();
                    if (fSize > 0) {
                        ForumGroup mGroup = new ForumGroup();
                        mGroup.setName("我的版块");
                        ArrayList forums = new ArrayList();
                        for (int i = 0; i < fSize; i++) {
                            SubForum forum = new SubForum();
                            forum.setName(((ThreadItem) activity.userForums.get(i)).getForumName());
                            // Each copy carries only the name and the favourite forum id (tid) of the ThreadItem.
                            forum.setFid(((ThreadItem) activity.userForums.get(i)).getTid());
                            forums.add(forum);
                        }
                        mGroup.setSubForums(forums);
                        activity.myforumLists.add(mGroup);
                    }
                    activity.saveFavorites();
                }
                int gSize = activity.forumList.size();
                for (int i = 0; i < gSize; i++) {
                    ForumGroup mGroup = new ForumGroup();
                    mGroup.setId(((ForumGroup) activity.forumList.get(i)).getId());
                    // Group title: two-digit index followed by the first two characters of the name
                    // (a shorter name whole)
                    String name = ((ForumGroup) activity.forumList.get(i)).getName();
                    mGroup.setName("0" + (i + 1) + name.substring(0, Math.min(2, name.length())));
                    int subs = ((ForumGroup) activity.forumList.get(i)).getSubForums().size();
                    ArrayList forums = new ArrayList();
                    for (int x = 0; x < subs; x++) {
                        SubForum forum = new SubForum();
                        // The copied SubForum holds only fid and name, not the original object.
                        forum.setFid(((SubForum) ((ForumGroup) activity.forumList.get(i)).getSubForums().get(x)).getFid());
                        forum.setName(((SubForum) ((ForumGroup) activity.forumList.get(i)).getSubForums().get(x)).getName());
                        forums.add(forum);
                    }
                    mGroup.setSubForums(forums);
                    activity.myforumLists.add(mGroup);
                }
                // Called once, after all groups are rebuilt.
                activity.saveForumList();
                break;
        }
    }

}
