/*
 * Handles the result of loading another page of messages. With data, it appends pendingItems to
 * items and redraws. With "emp", it toasts a network error when nothing is pending, and otherwise
 * redraws and stops loading more.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.model.NoticeItem;
import com.zenvivel.common.AppUtils;

class MyMessageLoadMoreHandler extends Handler {

	final MyMessagePullListener listener;

	MyMessageLoadMoreHandler(MyMessagePullListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			// Items are copied from the activity's pendingItems, not from msg.obj.
			for (int offset = 0; offset < listener.activity.pendingItems.size(); offset++) {
				listener.activity.items
						.add((NoticeItem) listener.activity.pendingItems.get(offset));
			}
			listener.activity.adapter.notifyDataSetChanged();

		} else if (listener.activity.pendingItems == null) {
			AppUtils.showToast(listener.activity, "通信失败,请检查网络!",
					Toast.LENGTH_LONG);
		} else {
			listener.activity.adapter.notifyDataSetChanged();
			listener.activity.pullDownView.setNoMoreData(true);
		}
		// In every case, load-more stays on only while pageIndex exceeds page. For example,
		// pageIndex 3 with page 2 leaves it on, while pageIndex 2 turns it off.
		if (listener.activity.pageIndex <=listener.activity.page)
			listener.activity.pullDownView.setNoMoreData(true);
		else
			listener.activity.pullDownView.setNoMoreData(false);
	}

}
