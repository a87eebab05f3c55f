/*
 * Handles the cache-clear result on the UI thread. Code 1 toasts that the cache was cleared and
 * code 2 that clearing failed; both close the progress dialog first.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class MoreCacheClearHandler extends Handler {

	final MoreActivity activity;

	MoreCacheClearHandler(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Any other code is ignored and leaves the progress dialog open.
		switch (msg.what) {
		case 1:
			activity.dismissProgressDialog();
			AppUtils.showToast(activity, "缓存已清理完毕",
					2);
			break;
		case 2:
			activity.dismissProgressDialog();
			AppUtils.showToast(activity, "缓存清理失败",
					2);
			break;
		}
	}

}
