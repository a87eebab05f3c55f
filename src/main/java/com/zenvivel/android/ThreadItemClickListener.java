/*
 * Opens a favorite thread: it sends the thread's fid and tid to ForumPostActivity, then recolors
 * the title view with readedcolor to mark it as opened.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.model.ThreadItem;
import com.telbetro.android.R;

/**
 * 用户发布的主题点击后进入帖子详细内容
 *
 */
class ThreadItemClickListener implements View.OnClickListener {
	final TabTopDynamicActivity.ThreadAdapter parent;
	private final int position;
	private final TextView textView;

	ThreadItemClickListener(TabTopDynamicActivity.ThreadAdapter threadadapter, int i, TextView textview) {
		parent = threadadapter;
		position = i;
		textView = textview;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(parent.activity, ForumPostActivity.class);
		// The thread is looked up by the stored position when clicked, so position must still be a
		// valid index into threads.
		intent.putExtra("fid", ((ThreadItem)parent.activity.threads.get(position)).getFid());
		intent.putExtra("tid", ((ThreadItem)parent.activity.threads.get(position)).getTid());
		parent.activity.startActivity(intent);
		textView.setTextColor(parent.activity.getResources().getColor(R.color.readedcolor));
	}
}
