/*
 * Applies a pull-to-refresh result: unless msg.obj reads "emp", the list in msg.obj replaces
 * threads, pageIndex returns to 1 and a new adapter is set; otherwise a network-error toast is
 * shown.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.telbetro.views.FactListAdapter;

import java.util.ArrayList;

class RefreshResultHandler extends Handler {

    final PullListener listener;

    RefreshResultHandler(PullListener listener) {
        this.listener = listener;
    }

    public void handleMessage(Message msg) {
        if (!"emp".equals(msg.obj.toString())) {
            listener.activity.pageIndex = 1;
            // In this case msg.obj is expected to be an ArrayList of ThreadItem objects, as
            // FetchListTask sends.
            listener.activity.threads = (ArrayList) msg.obj;
            listener.activity.footerView = new FactListAdapter(listener.activity, FactAllListActivity.imageLoader,
                    listener.activity.displayOptions, listener.activity.threads,
                    listener.activity.threadPrefs);
            listener.activity.listView.setAdapter(listener.activity.footerView);
            listener.activity.footerView.notifyDataSetChanged();
        } else {
            AppUtils.showToast(listener.activity, "通信失败,请检查网络!", 1);
        }
        // The refresh indicator is closed on success and on failure alike.
        listener.activity.pullDownView.notifyDidRefresh(true);
        // Load-more stays enabled only while listMode exceeds pageIndex; after a refresh, listMode
        // 3 with pageIndex 1 keeps it on.
        if (listener.activity.listMode <= listener.activity.pageIndex) {
            listener.activity.pullDownView.setNoMoreData(true);
        } else {
            listener.activity.pullDownView.setNoMoreData(false);
        }
    }

}
