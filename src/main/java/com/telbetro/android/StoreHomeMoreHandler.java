/*
 * Applies the page task's outcome on the main thread. A list message appends the staged
 * pendingList to the stores and sets the footer state from the counters. The empty-string message
 * refreshes the view, stops loading, and then also runs the pendingList null and non-null cases.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.telbetro.cinema.FilmDetail;

/**
 * 加载更多结果处理
 */
class StoreHomeMoreHandler extends Handler {

    final PullDownListener host;

    StoreHomeMoreHandler(PullDownListener host) {
        this.host = host;
    }

    public void handleMessage(Message message) {
        // The page task sends either pendingList itself or an empty string, so any list, even an
        // empty one, takes this branch.
        if (!"".equals(message.obj.toString())) {
            for (int i = 0; i < this.host.activity.pendingList.size(); i++) {
                this.host.activity.stores.add((FilmDetail) this.host.activity.pendingList.get(i));
            }
            this.host.activity.adapter.notifyDataSetChanged();
            // Loading stays on only while selectedIndex, the total page count, is above the
            // current page.
            if (this.host.activity.selectedIndex <= this.host.activity.pageIndex)
                this.host.activity.pullDownView.setNoMoreData(true);
            else
                this.host.activity.pullDownView.setNoMoreData(false);
            return;
        }else {
            // There is no return here, so execution continues into the pendingList check below.
            this.host.activity.adapter.notifyDataSetChanged();
            this.host.activity.pullDownView.setNoMoreData(true);
        }
        // pendingList is null after a thrown fetch, which shows a toast; otherwise loading is
        // stopped again.
        if (this.host.activity.pendingList == null)
        {
            AppUtils.showToast(this.host.activity, "", 1);
            this.host.activity.adapter.notifyDataSetChanged();
            if (this.host.activity.selectedIndex <= this.host.activity.pageIndex)
                this.host.activity.pullDownView.setNoMoreData(true);
            else
                this.host.activity.pullDownView.setNoMoreData(false);
        }else {
            this.host.activity.adapter.notifyDataSetChanged();
            this.host.activity.pullDownView.setNoMoreData(true);
        }
    }
}
