/*
 * Opens ForumThreadListActivity for a sub-forum row, passing the row's title text as list_title
 * and the sub-forum's fid as fid, and starts it from the adapter's context.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.model.SubForum;

class ForumOpenClickListener implements View.OnClickListener {

	final ForumListActivity.ForumListAdapter holder;

	private final TextView titleView;
	private final SubForum forum;

	ForumOpenClickListener(ForumListActivity.ForumListAdapter holder, TextView titleView, SubForum forum) {
		this.holder = holder;
		this.titleView = titleView;
		this.forum = forum;
	}

	@Override
	public void onClick(View v) {
		Intent threadListIntent = new Intent(holder.context,
				ForumThreadListActivity.class);
		// The title is read from the view at click time, not taken from the SubForum.
		threadListIntent.putExtra("list_title", titleView
				.getText().toString());
		threadListIntent.putExtra("fid", forum.getFid());
		holder.context.startActivity(threadListIntent);
	}
}
