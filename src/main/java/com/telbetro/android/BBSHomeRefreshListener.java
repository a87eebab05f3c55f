/*
 * Runs pull-to-refresh and load-more for the forum home list by passing the loading work to the
 * activity, with handlers that get back the results.
 */
package com.telbetro.android;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class BBSHomeRefreshListener implements PullDownView.RefreshListener {
	final BBSHomeActivity activity;

	BBSHomeRefreshListener(BBSHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (AppUtils.isNetworkAvailable(activity)) {

			activity.checkNetworkAndLoadTop();
			// Online, a refresh starts two loads. The list result goes to a handler that keeps
			// this listener, so it can reach the activity.
			activity.loadTopDataInThread(new BbsRefreshHandler(this));
		} else {//没网络的情况
			AppUtils.showToast(activity, "通信失败,请检查网络!",
					1);
			activity.pullDownView.notifyDidRefresh(true);
			// Offline, the footer is still set. When loadCount has not passed startPage (for
			// example both are 1), load-more is turned off; otherwise it stays on.
			if (activity.loadCount <= activity.startPage) {
				activity.pullDownView.setNoMoreData(true);
			} else {
				activity.pullDownView.setNoMoreData(false);
			}
		}
	}

	@Override
	public void onLoadMore() {
		// 开启新线程获取网络数据
		activity.loadDataInThread(new BbsLoadMoreHandler(this));		
	}
}
