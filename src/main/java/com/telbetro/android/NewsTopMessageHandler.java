/*
 * Handles UI messages for the top news screen. Code 10 redraws the top image, and code -1 reports
 * a network failure with a toast.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class NewsTopMessageHandler extends Handler {
	final NewsTopActivity activity;

	NewsTopMessageHandler(final NewsTopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 10: // 顶部更新
			activity.updateTopImage();
			break;
		case -1:	// 网络问题
			// The toast shows only while refreshing is false. Setting refreshing to true
			// afterwards stops repeat toasts on later -1 messages.
			if (!activity.refreshing) {
				try {
					AppUtils.showToast(
							activity.getActivity(), "通信失败,请检查网络!",
							1);
				} catch (Exception e) {
				}
				activity.refreshing = true;
			}
			break;

		}
	}
}
