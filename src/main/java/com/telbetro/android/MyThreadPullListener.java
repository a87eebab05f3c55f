/*
 * Connects pull-to-refresh and load-more gestures to MyThreadActivity, starting a request with a
 * new handler only when a network is available. Without a network, both gestures redraw the list,
 * close the refresh state, recompute the no-more-data flag from loadMode and page, and show a
 * failure toast.
 */
package com.telbetro.android;

import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class MyThreadPullListener implements PullDownView.RefreshListener {

	final MyThreadActivity activity;

	MyThreadPullListener(MyThreadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// 刷新
		if (AppUtils.isNetworkAvailable(activity)) {
			activity.refreshList(new MyThreadRefreshHandler(this));
		} else {
			activity.threadAdapter.notifyDataSetChanged();
			activity.pullDownView.notifyDidRefresh(true);
			if (activity.loadMode <= activity.page) {
				activity.pullDownView.setNoMoreData(true);
			} else {
				activity.pullDownView.setNoMoreData(false);
			}
			AppUtils.showToast(activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onLoadMore() {
		// 加载
		if (AppUtils.isNetworkAvailable(activity)) {
			// Load-more starts only while loadMode exceeds page, e.g. at page 2 of 3 but not at
			// page 3 of 3.
			if (activity.loadMode > activity.page) {
				activity.loadMore(new MyThreadLoadMoreHandler(this));
			}
		} else {
			activity.threadAdapter.notifyDataSetChanged();
			activity.pullDownView.notifyDidRefresh(true);
			if (activity.loadMode <= activity.page) {
				activity.pullDownView.setNoMoreData(true);
			} else {
				activity.pullDownView.setNoMoreData(false);
			}
			AppUtils.showToast(activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG);
		}
	}
}
