/*
 * Toggles a forum's favorite state from its list row. The visibility of the view passed in picks
 * the direction: visible means add, which shows a progress dialog and starts FavoriteTask with
 * forum_floor and the forum id; otherwise a confirmation dialog asks first and its positive button
 * runs DeleteConfirmListener.
 */
package com.zenvivel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.common.DialogUtil;

class FavoriteClickListener implements View.OnClickListener {
	
	final ForumListActivity.ForumListAdapter holder;

	private final TextView view;
	private final String fid;
	private final String name;
	private final TextView view1;
	private final int position;
	private final String extra;

	FavoriteClickListener(ForumListActivity.ForumListAdapter holder, TextView view,
			String fid, String name, TextView view1,
			int position, String extra) {
		this.holder = holder;
		this.view = view;
		this.fid = fid;
		this.name = name;
		this.view1 = view1;
		this.position = position;
		this.extra = extra;
	}

	@Override
	public void onClick(View v) {
		if (view.getVisibility() == View.VISIBLE) {
			holder.removing = false;
			holder.activity.progressDialog = DialogUtil
					.showProgressDialog(
							holder.activity.getParent(),
							null, "正在收藏....", false, true);
			holder.activity.new FavoriteTask()
					.execute(new String[] { "forum_floor", fid });
		} else {
			new AlertDialog.Builder(holder.activity.getParent())
					.setMessage(
							"确认取消版块[" + name + "]的收藏吗?")
					.setPositiveButton("确定",
							new DeleteConfirmListener(
									this, fid))
					.setNegativeButton("取消", null)
					.show();
		}
		// Replaced on every click, including clicks whose confirmation dialog is then dismissed
		// with the negative button.
		holder.activity.favHandler = new FavoriteHandler(this,
				view, view1, name, fid, position, extra);
	}
}
