/*
 * Opens ForumPostActivity for the notice at the captured position, passing its tid and an empty
 * fid.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;

class WarnItemClickListener implements View.OnClickListener {
  private final MyWarnActivity.WarnAdapter adapter;
  private final int             position;

  WarnItemClickListener (MyWarnActivity.WarnAdapter adapter, final int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick (View v) {
    // Only a notice of type "post" carries a tid to open.
    if (!"post".equals(adapter.activity.items.get(position).getType())) return;
    Intent intent = new Intent(adapter.activity, ForumPostActivity.class);
    intent.putExtra("fid", "");
    // position is fixed when the listener is created, so items must still hold that index at click
    // time or get throws.
    intent.putExtra("tid", adapter.activity.items.get(position).getTid());
    adapter.activity.startActivity(intent);
  }
}
