/*
 * Handles the first load of the message list. Any object other than "emp" is taken as the new
 * NoticeItem list and shown. On "emp", loading ends and a warning appears only when there is no
 * cached data.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.model.NoticeItem;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class MyMessageDataHandler extends Handler {

	final MyMessageActivity activity;

	MyMessageDataHandler(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			activity.items = (ArrayList<NoticeItem>) msg.obj;
			activity.adapter.notifyDataSetChanged();
			activity.pullDownView.notifyDidLoad(false);
			// With pageIndex at 1 or below there is no further page, so loading more is turned
			// off.
			if (activity.pageIndex <= 1) {
				activity.pullDownView.setNoMoreData(true);
			}
		} else {
			activity.pullDownView.notifyDidLoad(false);
			if (activity.cachedItems == null) {
				// 如果抓取失败且缓存为空
				AppUtils.showToast(activity, "通信失败,请检查网络!",
						Toast.LENGTH_LONG);
			} else {
				// 如果抓取失败但缓存不为空
				activity.pullDownView.setNoMoreData(true);

			}

		}

	}

}
