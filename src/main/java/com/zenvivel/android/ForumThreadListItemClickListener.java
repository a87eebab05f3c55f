/*
 * Per-row click listener for the thread-list adapter. It opens ForumPostActivity for the thread at
 * its fixed position, passing that item's fid and tid, and then recolours the row's title to mark
 * it as read.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.model.ThreadItem;
import com.telbetro.android.R;

class ForumThreadListItemClickListener
  implements View.OnClickListener
{
  final ForumThreadListActivity.ThreadListAdapter adapter;
  private final int position;
  private final TextView titleView;
  
  ForumThreadListItemClickListener(ForumThreadListActivity.ThreadListAdapter paramThreadListAdapter, int paramInt, TextView paramTextView)
  {
    this.adapter = paramThreadListAdapter;
    // The position is captured when the listener is built, so it must still index the same item in
    // threads at click time; if threads has since been replaced by a shorter list, get throws.
    this.position = paramInt;
    this.titleView = paramTextView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.activity, ForumPostActivity.class);
    localIntent.putExtra("fid", ((ThreadItem)this.adapter.activity.threads.get(this.position)).getFid());
    localIntent.putExtra("tid", ((ThreadItem)this.adapter.activity.threads.get(this.position)).getTid());
    this.adapter.activity.startActivity(localIntent);
    this.titleView.setTextColor(this.adapter.activity.getResources().getColor(R.color.readedcolor));
  }
}
