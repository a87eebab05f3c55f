/*
 * Pull-down callbacks for StoreHomeActivity. A refresh requests stores through a
 * StoreHomeLoadHandler when a network is available; offline it redraws the list, ends the refresh
 * and shows a toast. Load-more runs the activity's callback thread with a StoreHomeMoreHandler.
 */
package com.telbetro.android;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class PullDownListener implements PullDownView.RefreshListener {
    final StoreHomeActivity activity;

    PullDownListener(StoreHomeActivity owner) {
        activity = owner;
    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.requestStores(new StoreHomeLoadHandler(this));
        } else {
            activity.adapter.notifyDataSetChanged();
            activity.pullDownView.notifyDidRefresh(true);
            // For example, selectedIndex 3 with pageIndex 3 marks no more data, while pageIndex 2
            // leaves more to load.
            if (activity.selectedIndex <= activity.pageIndex) {
                activity.pullDownView.setNoMoreData(true);
            } else {
                activity.pullDownView.setNoMoreData(false);
            }

            AppUtils.showToast(activity, "通信失败,请检查网络!", 1);
        }
    }

    @Override
    public void onLoadMore() {
        activity.startCallbackThread(new StoreHomeMoreHandler(this));
    }
}
