/*
 * Applies a next-page result to TabTopFavActivity. A list appends pendingFav to favThreads and
 * sets the no-more flag from the page total against page. On emp, a null pendingFav means failure
 * and gets a toast, otherwise the list is marked complete. Every path then sends message 1 to
 * uiHandler.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class LoadMoreResultHandler extends Handler {

	final PullRefreshListener listener;

	LoadMoreResultHandler(PullRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			for (int i = 0; i < listener.activity.pendingFav.size(); i++) {
				listener.activity.favThreads
						.add(listener.activity.pendingFav.get(i));
			}
			listener.activity.adapter.notifyDataSetChanged();
			// With a page total of 3, page 3 ends loading and page 2 leaves more.
			if (listener.activity.loadedCount <= listener.activity.page) {
				listener.activity.pullDownView.setNoMoreData(true);
			} else {
				listener.activity.pullDownView.setNoMoreData(false);
			}
			listener.activity.listView.loading = false;
		} else {
			if (listener.activity.pendingFav == null) {
				AppUtils.showToast(listener.activity,
						"通信失败,请检查网络!", 1);
			} else {
				listener.activity.adapter.notifyDataSetChanged();
				listener.activity.pullDownView.setNoMoreData(true);
				listener.activity.listView.loading = false;
			}
		}
		listener.activity.uiHandler.sendEmptyMessage(1);
	}
}
