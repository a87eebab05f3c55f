/*
 * Click handler for one row of the thread list adapter: it opens the forum post for the thread at
 * the captured position, then colors the row's title as read.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.android.ForumPostActivity;

class ThreadItemClickListener implements View.OnClickListener{
	final MyThreadActivity.ThreadListAdapter adapter;
	private final int position;
	private final TextView textView;
	ThreadItemClickListener(MyThreadActivity.ThreadListAdapter adapter, int position,
			TextView textView) {
		this.adapter = adapter;
		this.position = position;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(adapter.activity, ForumPostActivity.class);
		// threads is read at click time, so position indexes the list as it stands when the row is
		// tapped.
		mIntent.putExtra("fid", adapter.activity.threads.get(position).getFid());
		mIntent.putExtra("tid", adapter.activity.threads.get(position).getTid());
		adapter.activity.startActivity(mIntent);
		// The color change touches only this view; no read state is stored here.
		textView.setTextColor(adapter.activity.getResources().getColor(R.color.readedcolor));
	}
	
}
