/*
 * Pull-down callbacks for the top news list. Refresh reloads through the activity when the network
 * is up, and load-more passes a NewsTopLoadMoreHandler to the activity's fetchTopFlash.
 */
package com.telbetro.android;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class NewsTopRefreshListener implements PullDownView.RefreshListener {
	final NewsTopActivity activity;

	NewsTopRefreshListener(NewsTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (AppUtils.isNetworkAvailable(activity.getActivity())) {
			activity.loadDataIfOnline();
			activity.fetchGoodList(new NewsTopRefreshHandler(this));
		} else {
			try {
				AppUtils.showToast(
						activity.getActivity(), "通信失败,请检查网络!", 1);
			} catch (Exception e) {
			}
			// Offline, the refresh state is closed at once. The footer is then set by the same
			// offset-against-pageIndex rule the handlers use, so the list stays consistent.
			activity.pullDownView.notifyDidRefresh(true);
			if (activity.offset <= activity.pageIndex) {
				activity.pullDownView.setNoMoreData(true);
			} else {
				activity.pullDownView.setNoMoreData(false);
			}
		}
	}

	@Override
	public void onLoadMore() {
		// 开启新线程获取网络数据
		activity.fetchTopFlash(new NewsTopLoadMoreHandler(this));
	}
}
