/*
 * Connects the pull-down view's refresh and load-more gestures to MyHomeFactActivity. Each request
 * gets a new handler that holds this listener, so the handler can reach the activity.
 */
package com.telbetro.android;

import com.zenvivel.views.PullDownView;

class MyHomeFactPullListener implements PullDownView.RefreshListener {
     
    final MyHomeFactActivity activity;

    MyHomeFactPullListener(MyHomeFactActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onRefresh() {
		// 刷新
		activity.refreshList(new MyHomeFactRefreshHandler(this));
	}

	@Override
	public void onLoadMore() {
		// 加载
		activity.loadMore(new MyHomeFactLoadMoreHandler(this));
	}
}
