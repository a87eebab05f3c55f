/*
 * Handles a tap on a favourite forum row: it opens that section's thread list when the list is not
 * in delete mode, and otherwise leaves edit mode.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.model.ThreadItem;
import com.telbetro.android.R;

class MyForumItemClickListener implements AdapterView.OnItemClickListener {

	final MyForumHandler handler;

	MyForumItemClickListener(MyForumHandler owner) {
		this.handler = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ThreadItem item = (ThreadItem) parent
				.getItemAtPosition(position);

		// Navigation needs both the row's delete button hidden and deleteMode false. If either
		// shows edit mode, the tap instead switches edit mode off, redraws the rows and clears
		// deleteMode. MyForumTouchListener can set deleteMode on the press just before this runs.
		if (view.findViewById(R.id.delete_myForum)
				.getVisibility() == View.INVISIBLE&&handler.activity.deleteMode == false) {
			Intent intent = new Intent(handler.activity, ForumThreadListActivity.class);
			intent.putExtra("list_title", item.getTitle());
			intent.putExtra("fid", item.getFid());
			handler.activity.startActivity(intent);
		} else {
			handler.activity.adapter.setEditMode(false);
			handler.activity.adapter.notifyDataSetChanged();
			handler.activity.deleteMode = false;
		}
	}

}
