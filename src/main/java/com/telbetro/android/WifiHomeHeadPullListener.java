/*
 * Connects the pull-down view to WifiHomeHeadActivity. A pull refresh starts a load with a refresh
 * handler, and load-more calls refreshWifi with a load-more handler. Each handler reaches the
 * activity through this listener.
 */
package com.telbetro.android;

import com.zenvivel.views.PullDownView;

class WifiHomeHeadPullListener implements PullDownView.RefreshListener {
	final WifiHomeHeadActivity activity;

	WifiHomeHeadPullListener(WifiHomeHeadActivity activity) {
		this.activity = activity;
	}        

	@Override
	public void onRefresh() {
		//下拉刷新,第一页
		activity.startLoading(new WifiHomeHeadRefreshHandler(this));

	}

	@Override
	public void onLoadMore() {
		activity.refreshWifi(new WifiHomeHeadLoadMoreHandler(this));
	}
}
