/*
 * Pull-down callbacks: refresh, when online, calls loadDataIfOnline and fetches goodList into a
 * NewsStrangeRefreshHandler; offline it toasts, ends the refresh, closes the progress dialog and
 * resets the load-more state. Load-more hands a NewsStrangeLoadMoreHandler to fetchTopFlash.
 */
package com.telbetro.android;

import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class NewsStrangeRefreshListener implements PullDownView.RefreshListener {

	final NewsStrangeActivity strangeActivity;

	NewsStrangeRefreshListener(NewsStrangeActivity activity) {
		strangeActivity = activity;
	}

	@Override
	public void onRefresh() {
		if (AppUtils.isNetworkAvailable(strangeActivity.getActivity())) {
			strangeActivity.loadDataIfOnline();
			strangeActivity.fetchGoodList(new NewsStrangeRefreshHandler(this));
		} else {
			try {
				AppUtils.showToast(strangeActivity.getActivity(),
						"通信失败,请检查网络!", Toast.LENGTH_LONG);
			} catch (Exception s) {
			}
			strangeActivity.pullDownView.notifyDidRefresh(true);
			strangeActivity.dismissProgressDialog();
			// No fetch runs offline, so the load-more state is set here from offset and pageIndex
			// as they stand.
			if (strangeActivity.offset <= strangeActivity.pageIndex) {
				strangeActivity.pullDownView.setNoMoreData(true);
			} else {
				strangeActivity.pullDownView.setNoMoreData(false);
			}
		}
	}

	@Override
	public void onLoadMore() {
		strangeActivity.fetchTopFlash(new NewsStrangeLoadMoreHandler(this));
	}
}
