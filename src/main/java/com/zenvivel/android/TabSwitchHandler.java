/*
 * Resets the header for message 0 or the footer for message 1 of the tab container. The activity's
 * isOther flag chooses between TabMyHomeActivity's myTabs and otherTabs.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

class TabSwitchHandler extends Handler {
	
	final TabTopFavActivity activity;

	TabSwitchHandler(TabTopFavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!activity.isOther) {
				TabMyHomeActivity.myTabs.resetHeader();
			} else {
				TabMyHomeActivity.otherTabs.resetHeader();
			}
			break;
		case 1:
			if (!activity.isOther) {
				TabMyHomeActivity.myTabs.resetFooter();
			} else {
				TabMyHomeActivity.otherTabs.resetFooter();
			}
			break;
		}
	}
}
