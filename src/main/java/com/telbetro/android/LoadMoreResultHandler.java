/*
 * Merges a load-more result into the shown list: unless msg.obj reads "emp", every item in
 * pendingThreads is appended to threads and the adapter is refreshed.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ThreadItem;

class LoadMoreResultHandler extends Handler {

    final PullListener listener;

    LoadMoreResultHandler(PullListener listener) {
        this.listener = listener;
    }

    public void handleMessage(Message msg) {
        // msg.obj must be non-null, since toString is called on it.
        if (!"emp".equals(msg.obj.toString())) {
            for (int i = 0; i < listener.activity.pendingThreads.size(); i++) {
                listener.activity.threads
                        .add((ThreadItem) listener.activity.pendingThreads.get(i));
            }
            listener.activity.footerView.notifyDataSetChanged();
        } else {
            // On "emp", a null pendingThreads is reported as a network failure; otherwise
            // load-more is switched off.
            if (listener.activity.pendingThreads == null) {
                AppUtils.showToast(listener.activity, "通信失败,请检查网络!", 1);
            } else {
                listener.activity.footerView.notifyDataSetChanged();
                listener.activity.pullDownView.setNoMoreData(true);
            }
        }
        // listMode is the page count, and load-more turns off once pageIndex reaches it, e.g. 3
        // pages with pageIndex 3.
        if (listener.activity.listMode <= listener.activity.pageIndex) {
            listener.activity.pullDownView.setNoMoreData(true);
        } else {
            listener.activity.pullDownView.setNoMoreData(false);
        }

    }

}
