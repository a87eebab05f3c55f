/*
 * Resets the pull header on what 0 and the footer on what 1, using the static otherTabs when
 * isOtherUser is set and myTabs otherwise; other codes are ignored.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

/**
 * 用户个人消息的消息处理器
 *
 */
class MyMessageHandler extends Handler {
	final TabMyMessageActivity activity;

	MyMessageHandler(TabMyMessageActivity tabMyMessageActivity) {
		activity = tabMyMessageActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch(msg.what) {
		default:
			break;

		case 0:
			if(!activity.isOtherUser)
				TabMyHomeActivity.myTabs.resetHeader();
			else
				TabMyHomeActivity.otherTabs.resetHeader();
			break;

		case 1:
			if(!activity.isOtherUser)
				TabMyHomeActivity.myTabs.resetFooter();
			else
				TabMyHomeActivity.otherTabs.resetFooter();
			break;
		}
	}
}
