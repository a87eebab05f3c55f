/*
 * Dispatches by what code: 10 shows the top banner and -1 only sets the activity's shared loading
 * flag; other codes are ignored.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

class NewsPeoplesHandler extends Handler {

	final NewsPeoplesActivity peoplesActivity;

	NewsPeoplesHandler(NewsPeoplesActivity activity) {
		peoplesActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			peoplesActivity.showTopBanner();
			break;
		case -1:
			if (!peoplesActivity.loading) {
				peoplesActivity.loading = true;
			}
			break;
		}
	}
}
