/*
 * Fills SelectPostExActivity's expandable forum list once its data is ready. Code 12 looks up the
 * list view, removes the group arrow, attaches a ForumListAdapter over forumList and sets the same
 * divider drawable for groups and children. Code -1 shows an error toast, and other codes are
 * ignored.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.zenvivel.common.AppUtils;
import com.telbetro.android.R;

class SelectPostHandler extends Handler {
  private final SelectPostExActivity activity;

  SelectPostHandler (SelectPostExActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage (Message msg) {
    switch (msg.what) {
      case 12:
        activity.forumListView = (ExpandableListView) activity.findViewById(R.id.elist);
        activity.forumListView.setGroupIndicator(null);
        // ForumListAdapter is an inner class, so it is created through the activity instance.
        activity.forumListView.setAdapter(activity.new ForumListAdapter(activity, activity.forumList));
        activity.forumListView.setChildDivider(activity.getResources().getDrawable(R.drawable.list_divider_line));
        activity.forumListView.setDivider(activity.getResources().getDrawable(R.drawable.list_divider_line));
        break;
      case -1:
        AppUtils.showToast(activity, "通信失败,请检查网络!", 1);
        break;

    }
  }
}
