/*
 * Sets activity.touched on any touch of the watched view and returns false, so the touch still
 * reaches the view's own handling.
 */
package com.zenvivel.android;

import android.view.MotionEvent;
import android.view.View;

class UserTouchListener implements View.OnTouchListener {

	final ForumPostActivity activity;

	UserTouchListener(ForumPostActivity forumPostActivity) {
		activity = forumPostActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		activity.touched = true;

		return false;
	}
}
