/*
 * Applies a finished load-more result on the main thread. When the message carries anything but
 * the "emp" marker, the items staged in the activity's cachedList are appended to goodList, and
 * the footer's more-data state is set from the page counters. With the marker, only the adapter is
 * refreshed and the footer state is set.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.NewsItem;

/**
 * 加载更多结果处理
 */
class BbsLoadMoreHandler extends Handler {

    final BBSHomeRefreshListener host;

    BbsLoadMoreHandler(BBSHomeRefreshListener host) {
        this.host = host;
    }

    public void handleMessage(Message message) {
        // message.obj must be non-null, because toString is called on it before any other check.
        if (!"emp".equals(message.obj.toString())) {
            for (int i = 0; i < this.host.activity.cachedList.size(); i++) {
                this.host.activity.goodList.add((NewsItem)this.host.activity.cachedList.get(i));
            }
            this.host.activity.goodListAdapter.notifyDataSetChanged();
            // Loading stops once loadCount has not passed startPage; for example, loadCount 3 with
            // startPage 3 ends it, while startPage 2 keeps it on.
            if (this.host.activity.loadCount <= this.host.activity.startPage)
                this.host.activity.pullDownView.setNoMoreData(true);
            else
                this.host.activity.pullDownView.setNoMoreData(false);
            return;
        }
        // Reached only with the marker: a null cache shows a toast and keeps the counter rule, and
        // a non-null cache always ends loading.
        if (this.host.activity.cachedList == null){
            AppUtils.showToast(this.host.activity, "", 1);
            this.host.activity.goodListAdapter.notifyDataSetChanged();
            if (this.host.activity.loadCount <= this.host.activity.startPage)
                this.host.activity.pullDownView.setNoMoreData(true);
            else
                this.host.activity.pullDownView.setNoMoreData(false);
        }else {
            this.host.activity.goodListAdapter.notifyDataSetChanged();
            this.host.activity.pullDownView.setNoMoreData(true);
        }
    }
}
