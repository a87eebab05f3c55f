/*
 * Applies a load-more result for MyThreadActivity on the UI thread by appending pagedThreads to
 * threads. On "emp" it instead toasts a failure when pagedThreads is null, or otherwise marks the
 * list as having no more data.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class MyThreadLoadMoreHandler extends Handler {

	final MyThreadPullListener listener;

	MyThreadLoadMoreHandler(MyThreadPullListener l) {
		listener = l;
	}

	@Override
	public void handleMessage(Message msg) {
		if ("emp".equals(msg.obj.toString())) {
			if (listener.activity.pagedThreads == null) {
				AppUtils.showToast(listener.activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!",
						Toast.LENGTH_LONG);
			} else {
				listener.activity.threadAdapter.notifyDataSetChanged();
				listener.activity.pullDownView.setNoMoreData(true);
			}
		} else {
			// On success the items come from pagedThreads, not msg.obj, and are added in order to
			// the end of threads.
			for (int i = 0; i < listener.activity.pagedThreads.size(); i++) {
				listener.activity.threads.add(listener.activity.pagedThreads
						.get(i));
			}
			listener.activity.threadAdapter.notifyDataSetChanged();
			// The no-more-data state is recomputed only on success; the "emp" path sets it
			// directly or leaves it as it was.
			if (listener.activity.loadMode <= listener.activity.page) {
				listener.activity.pullDownView.setNoMoreData(true);
			} else {
				listener.activity.pullDownView.setNoMoreData(false);
			}
			return;
		}

	}
}
