/*
 * Click listener for one row of the featured topic list. It opens the post screen with that row's
 * forum and thread ids, then recolors the row's title TextView as read.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.android.ForumPostActivity;
import com.zenvivel.model.NewsItem;

class ForumTopicClickListener implements View.OnClickListener {

    final BBSHomeActivity.GoodListAdapter adapter;

    private final int position;
    /**
     * Title view of the bound row, kept so its color can change after the click.
     */
    private final TextView view;

    ForumTopicClickListener(BBSHomeActivity.GoodListAdapter adapter, int position, TextView view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, ForumPostActivity.class);
        // Both ids come from the same goodList entry, looked up by the position captured when the
        // row was bound.
        intent.putExtra("fid", ((NewsItem) this.adapter.activity.goodList.get(this.position)).getFid());
        intent.putExtra("tid", ((NewsItem) this.adapter.activity.goodList.get(this.position)).getTid());
        this.adapter.activity.startActivity(intent);
        // Mark the topic title as read
        this.view.setTextColor(this.adapter.activity.getResources().getColor(R.color.readedcolor));
    }
}
