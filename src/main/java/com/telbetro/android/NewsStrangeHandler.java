/*
 * Dispatches by what code: 10 updates the top image, and -1 closes the progress dialog and shows a
 * network toast once. Setting refreshing afterwards, as an empty first load also does, mutes later
 * -1 messages.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class NewsStrangeHandler extends Handler {
	final NewsStrangeActivity strangeActivity;

	NewsStrangeHandler(NewsStrangeActivity activity) {
		strangeActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			strangeActivity.updateTopImage();
			break;
		case -1:
			if (!strangeActivity.refreshing) {
				strangeActivity.dismissProgressDialog();
				try {
					AppUtils.showToast(strangeActivity.getActivity(),
							"通信失败,请检查网络!", Toast.LENGTH_LONG);
				} catch (Exception s) {
				}
				strangeActivity.refreshing = true;
			}
			break;
		}
	}
}
