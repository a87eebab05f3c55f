/*
 * Handles a pull-to-refresh of messages. Fresh data resets page to 1 and replaces items. On "emp",
 * a warning appears only when there is no cached data.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.model.NoticeItem;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class MyMessageRefreshHandler extends Handler {

	final MyMessagePullListener listener;

	MyMessageRefreshHandler(MyMessagePullListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			listener.activity.page = 1;
			listener.activity.items = (ArrayList<NoticeItem>) msg.obj;
			listener.activity.adapter.notifyDataSetChanged();

		} else {
			if (listener.activity.cachedItems == null)
				AppUtils.showToast(listener.activity, "通信失败,请检查网络!",
						Toast.LENGTH_LONG);
		}
		// The refresh state ends in both cases. Load-more then stays on only if pageIndex is above
		// page, so after a successful refresh any pageIndex of 2 or more keeps it on.
		listener.activity.pullDownView.notifyDidRefresh(true);
		if (listener.activity.pageIndex <=listener.activity.page)
			listener.activity.pullDownView.setNoMoreData(true);
		else
			listener.activity.pullDownView.setNoMoreData(false);
	}

}
