/*
 * Reports layout height changes to the activity's messageHandler as a message with what 1, with
 * arg1 set to 2 when the height shrank and 1 otherwise.
 */
package com.zenvivel.android;

import android.os.Message;

import com.zenvivel.views.ResizeLayout;

class ResizeListener implements ResizeLayout.OnResizeListener {

	final ForumPostActivity activity;

	ResizeListener(ForumPostActivity forumPostActivity) {
		activity = forumPostActivity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {

		int change;

		// 2: 变小, 1: 变大
		if (h < oldh) {
			change = 2;
		} else {
			change = 1;
		}

		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = change;
		activity.messageHandler.sendMessage(msg);

	}

}
