/*
 * Pull-down callbacks: refresh, when the network is up, reloads the banner and fetches the list
 * into a NewsPeoplesRefreshHandler; offline it toasts, ends the refresh and resets the load-more
 * state. Load-more hands a NewsPeoplesLoadMoreHandler to fetchTopNews.
 */
package com.telbetro.android;

import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class NewsPeoplesRefreshListener implements PullDownView.RefreshListener {

	final NewsPeoplesActivity peoplesActivity;

	NewsPeoplesRefreshListener(NewsPeoplesActivity activity) {
		peoplesActivity = activity;
	}

	@Override
	public void onRefresh() {
		if (AppUtils.isNetworkAvailable(peoplesActivity.getActivity())) {
			peoplesActivity.loadTopBanner();
			peoplesActivity.fetchNewsList(new NewsPeoplesRefreshHandler(this));
		} else {
			// A failure while showing the toast is swallowed so the refresh is still ended below.
			try {
				AppUtils.showToast(peoplesActivity.getActivity(),
						"通信失败,请检查网络!", Toast.LENGTH_LONG);
			} catch (Exception s) {
			}
			peoplesActivity.pullDownView.notifyDidRefresh(true);
			if (peoplesActivity.pendingCount <= peoplesActivity.page) {
				peoplesActivity.pullDownView.setNoMoreData(true);
			} else {
				peoplesActivity.pullDownView.setNoMoreData(false);
			}
		}
	}

	@Override
	public void onLoadMore() {
		peoplesActivity.fetchTopNews(new NewsPeoplesLoadMoreHandler(this));
	}
}
