/*
 * Shows a toast for the outcome of a follow request, reading the result from msg.arg1 rather than
 * msg.what.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MoreFollowResultHandler extends Handler {

	final MoreActivity activity;

	MoreFollowResultHandler(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Values 1, 2 and 4 toast success, failure and already-followed. Any other value shows
		// nothing.
		switch (msg.arg1) {
		case 1:
			Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(activity, "关注失败", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, "您已经关注", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

}
