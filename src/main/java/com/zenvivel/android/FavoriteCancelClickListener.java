/*
 * On a click, asks the user to confirm removing one forum section from favourites. The positive
 * button hands off to FavoriteCancelDialogListener, which starts the cancel task, and a
 * FavoriteCancelHandler bound to the same forum is installed to receive the result.
 */
package com.zenvivel.android;

import android.app.AlertDialog;
import android.view.View;

import com.zenvivel.model.ThreadItem;

class FavoriteCancelClickListener implements View.OnClickListener {

	final MyForumActivity.MyForumAdapter adapter;
	private final ThreadItem forum;

	FavoriteCancelClickListener(MyForumActivity.MyForumAdapter adapter, ThreadItem forum) {
		this.adapter = adapter;
		this.forum = forum;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(adapter.activity.getParent())
				.setMessage(
						"确认取消版块[" + forum.getTitle() + "]的收藏吗?")
				.setPositiveButton("确定",
						new FavoriteCancelDialogListener(this, forum))
				.setNegativeButton("取消", null).show();
		// The handler is set on the activity right after the dialog is shown, so it is already in
		// place before the task started from the positive button can report back.
		adapter.activity.cancelHandler = new FavoriteCancelHandler(
				this, forum);
	}

}
