package com.telbetro.views;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.android.ForumPostActivity;
import com.zenvivel.model.ThreadItem;
import com.telbetro.android.R;

/**
 * Opens the post of the row at position by its fid and tid, then shows the row's title in the read
 * colour.
 */
class ForumItemClickListener implements View.OnClickListener {
	final FactListAdapter adapter;
	private final int position;
	private final TextView title;

	ForumItemClickListener(FactListAdapter adapter, int position, TextView title) {
		this.adapter = adapter;
		this.position = position;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		ThreadItem item = (ThreadItem) adapter.items.get(position);
		Intent intent = new Intent(adapter.context, ForumPostActivity.class);
		intent.putExtra("fid", item.getFid());
		intent.putExtra("tid", item.getTid());
		adapter.context.startActivity(intent);
		title.setTextColor(adapter.context.getResources().getColor(R.color.readedcolor));
	}
}
