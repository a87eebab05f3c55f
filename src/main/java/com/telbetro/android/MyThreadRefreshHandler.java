/*
 * Applies a pull-to-refresh result for MyThreadActivity on the UI thread. A list message replaces
 * threads and resets page to 1, while "emp" keeps the old list. Either way the refresh indicator
 * is closed and the no-more-data flag is set from loadMode against page.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class MyThreadRefreshHandler extends Handler {

	final MyThreadPullListener listener;

	MyThreadRefreshHandler(MyThreadPullListener l) {
		listener = l;
	}

	@Override
	public void handleMessage(Message msg) {
		if ("emp".equals(msg.obj.toString())) {
			// A toast appears only when filteredThreads is null; a non-null but empty result
			// closes the refresh without a message.
			if (listener.activity.filteredThreads == null) {
				AppUtils.showToast(listener.activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!",
						Toast.LENGTH_LONG);
			}
			listener.activity.pullDownView.notifyDidRefresh(true);
		} else {
			listener.activity.page = 1;
			listener.activity.threads = (ArrayList<ThreadItem>) msg.obj;
			listener.activity.threadAdapter.notifyDataSetChanged();
			listener.activity.pullDownView.notifyDidRefresh(true);
			if (listener.activity.threads == null
					|| listener.activity.threads.size() <= 0) {
				// 数据为空
			} else {
				// For a non-empty list, the pull view is shown and the empty layout matching
				// "thread" or "reply" is hidden; any other type changes no visibility.
				if (listener.activity.threadType != null
						&& listener.activity.threadType.equals("thread")) {
					listener.activity.pullDownView.setVisibility(View.VISIBLE);
					listener.activity.myNoPostLayout.setVisibility(View.GONE);
				} else if (listener.activity.threadType != null
						&& listener.activity.threadType.equals("reply")) {
					listener.activity.pullDownView.setVisibility(View.VISIBLE);
					listener.activity.noDataLayout.setVisibility(View.GONE);
				}
			}

		}
		// 加载完成后，需将加载更多视图的状态恢复原样
		if (listener.activity.loadMode <= listener.activity.page) {
			listener.activity.pullDownView.setNoMoreData(true);
		} else {
			listener.activity.pullDownView.setNoMoreData(false);
		}
	}
}
