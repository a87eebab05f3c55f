/*
 * Applies a pull-to-refresh result to TabTopFavActivity. A list resets page to 1, replaces
 * favThreads, ends the refresh and, when the list is non-empty, brings back the pull view in place
 * of the empty layout that matches type. emp ends the refresh and toasts a network failure when
 * pending is null. Both then set the no-more flag and send message 0 to uiHandler.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

class RefreshResultHandler extends Handler {

	final PullRefreshListener listener;

	RefreshResultHandler(PullRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			// The refreshed list is the first page, so paging starts over from 1.
			listener.activity.page = 1;
			listener.activity.favThreads = (ArrayList<ThreadItem>) msg.obj;
			listener.activity.adapter.notifyDataSetChanged();
			listener.activity.pullDownView.notifyDidRefresh(true);
			if (listener.activity.favThreads != null
					&& listener.activity.favThreads.size() > 0) {
				if (listener.activity.type != null
						&& listener.activity.type.equals("thread")) {
					listener.activity.pullDownView
							.setVisibility(View.VISIBLE);
					listener.activity.noPostLayout
							.setVisibility(View.GONE);
				} else if (listener.activity.type != null
						&& listener.activity.type.equals("reply")) {
					listener.activity.pullDownView
							.setVisibility(View.VISIBLE);
					listener.activity.noDataLayout
							.setVisibility(View.GONE);
				}
			}
			listener.activity.listView.loading = false;
		} else {
			if (listener.activity.pending == null) {
				AppUtils.showToast(listener.activity,
						"通信失败,请检查网络!", 1);
			}
			listener.activity.pullDownView.notifyDidRefresh(true);
		}
		// Runs for both outcomes; after emp, page keeps its old value. With a page total of 2 and
		// page 1, more data is still offered.
		if (listener.activity.loadedCount <= listener.activity.page) {
			listener.activity.pullDownView.setNoMoreData(true);
		} else {
			listener.activity.pullDownView.setNoMoreData(false);
		}
		listener.activity.uiHandler.sendEmptyMessage(0);
	}
}
