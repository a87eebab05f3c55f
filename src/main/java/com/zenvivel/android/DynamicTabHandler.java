/*
 * Maps what 0 to a header reset and what 1 to a footer reset on the static
 * TabMyHomeActivity.myTabs; other codes are ignored.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

class DynamicTabHandler extends Handler {
	final TabTopDynamicActivity activity;

	DynamicTabHandler(TabTopDynamicActivity tabtopdynamicactivity) {
		activity = tabtopdynamicactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			TabMyHomeActivity.myTabs.resetHeader();
			break;

		case 1:
			TabMyHomeActivity.myTabs.resetFooter();
			break;
		}
	}
}
