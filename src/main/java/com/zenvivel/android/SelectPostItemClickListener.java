/*
 * Click listener for one sub-forum row. It puts the row's shown title and the SubForum's fid into
 * the activity's shared intent as selpost_title and selpost_fid. It then hands that intent back
 * with RESULT_OK through finishWithResult.
 */
package com.zenvivel.android;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.model.SubForum;

class SelectPostItemClickListener implements View.OnClickListener {
  private final SelectPostExActivity.ForumListAdapter adapter;

  private final TextView                                  titleView;
  private final SubForum                                  forumItem;

  SelectPostItemClickListener (SelectPostExActivity.ForumListAdapter adapter, TextView titleView, SubForum forumItem) {
    this.adapter = adapter;
    this.titleView = titleView;
    this.forumItem = forumItem;
  }

  @Override
  public void onClick (View v) {
    // The title comes from the view's current text, not from the SubForum.
    adapter.activity.intent.putExtra("selpost_title", titleView.getText().toString());
    adapter.activity.intent.putExtra("selpost_fid", forumItem.getFid());
    adapter.activity.finishWithResult(Activity.RESULT_OK, adapter.activity.intent);
  }
}
