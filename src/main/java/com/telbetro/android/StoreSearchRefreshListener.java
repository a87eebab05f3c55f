/*
 * Connects the search screen's pull-down list to worker threads. A pull refreshes through
 * StoreSearchRefreshHandler, and reaching the end loads the next page through
 * StoreSearchLoadMoreHandler.
 */
package com.telbetro.android;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

/**
 * 异步加载事件
 */
class StoreSearchRefreshListener implements PullDownView.RefreshListener {

    final StoreSearchActivity host;

    StoreSearchRefreshListener(StoreSearchActivity host) {
        this.host = host;
    }

    public void onRefresh() {
        // Without a network no thread starts; instead the refresh state is closed, the footer is
        // set from the counters, and a toast is shown.
        if (AppUtils.isNetworkAvailable(this.host))
            this.host.startWorkerThread(new StoreSearchRefreshHandler(this));
        else {
            this.host.adapter.notifyDataSetChanged();
            this.host.pullDownView.notifyDidRefresh(true);
            if (this.host.loadCount <= this.host.pageIndex)
                this.host.pullDownView.setNoMoreData(true);
            else
                this.host.pullDownView.setNoMoreData(false);
            AppUtils.showToast(this.host, "", 1);
        }
    }

    public void onLoadMore() {
        // Load-more starts without the network check used for refresh.
        this.host.startCallbackThread(new StoreSearchLoadMoreHandler(this));
    }
}
