/*
 * Switches the post screen into the "w_reply" mode when the user drags on the watched view. If
 * that mode is already on, it closes the emoticon panel and raises the soft keyboard.
 */
package com.zenvivel.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动回复框时切换到回复模式
 */
class ReplyTouchListener implements View.OnTouchListener {
	
	final ForumPostActivity activity ;
	ReplyTouchListener(ForumPostActivity fp) {
		activity = fp;
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (!activity.replyMode.equals("w_reply")) {
				activity.showReplyBar("w_reply");
			} else {
				activity.hideEmoticonPanel();
				activity.showSoftInput();
			}
		}

		// Returning false leaves the event unconsumed, so the view still handles it normally.
		return false;
	}
	
}
