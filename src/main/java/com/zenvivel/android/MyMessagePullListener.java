/*
 * Pull-to-refresh callbacks for the message list. Refresh calls loadData and load-more calls
 * loadMoreData, each with a new handler that receives the result.
 */
package com.zenvivel.android;

import com.zenvivel.views.PullDownView;

class MyMessagePullListener implements PullDownView.RefreshListener {

	final MyMessageActivity activity;

	MyMessagePullListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData(new MyMessageRefreshHandler(this));
	}

	@Override
	public void onLoadMore() {
		activity.loadMoreData(new MyMessageLoadMoreHandler(this));

	}

}
