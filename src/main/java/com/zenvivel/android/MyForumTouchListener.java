/*
 * Touch listener on the forum list that turns off edit mode on a press near the bottom while a
 * delete button is visible.
 */
package com.zenvivel.android;

import android.view.MotionEvent;
import android.view.View;

import com.telbetro.android.R;

class MyForumTouchListener implements View.OnTouchListener {

	final MyForumHandler handler;

	MyForumTouchListener(MyForumHandler owner) {
		this.handler = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Example: a view 800 pixels tall gives a limit of 790, so a press whose raw screen Y is
		// above 790 clears edit mode and sets deleteMode.
		int statusHeight = v.getHeight() - 10;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v.findViewById(R.id.delete_myForum)
					.getVisibility() == View.VISIBLE
					&& (int) event.getRawY() > statusHeight) {
				handler.activity.adapter.setEditMode(false);
				handler.activity.adapter.notifyDataSetChanged();
				handler.activity.deleteMode = true;
			}
		}
		// Returns false so the touch still reaches the list's own click handling.
		return false;
	}
}
