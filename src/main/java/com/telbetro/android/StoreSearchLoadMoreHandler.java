/*
 * Applies a load-more outcome on the main thread, either appending tempList to the shown results
 * or ending the paging. It reaches the activity through the refresh listener's host.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.telbetro.cinema.FilmDetail;

/**
 * 异步加载事件处理
 */
class StoreSearchLoadMoreHandler extends Handler {

    final StoreSearchRefreshListener host;

    StoreSearchLoadMoreHandler(StoreSearchRefreshListener host) {
        this.host = host;
    }

    public void handleMessage(Message message) {
        // A null obj leaves load-more enabled and shows a toast; StoreSearchPageTask sends one
        // when its fetch throws or returns null.
        if ((message == null) || (message.obj == null)) {
            this.host.host.pullDownView.setNoMoreData(false);
            AppUtils.showToast(this.host.host, "", 1);
        } else {
            // An empty string is what the page task sends when the next page lies past the total,
            // so the footer stops offering more.
            if (!"".equals(message.obj.toString())) {
                for (int i = 0; i < this.host.host.tempList.size(); i++) {
                    this.host.host.results.add((FilmDetail) this.host.host.tempList.get(i));
                }
                this.host.host.adapter.notifyDataSetChanged();
                // For example, with loadCount 3, page 2 keeps loading on and page 3 ends it.
                if (this.host.host.loadCount <= this.host.host.pageIndex)
                    this.host.host.pullDownView.setNoMoreData(true);
                else
                    this.host.host.pullDownView.setNoMoreData(false);
            } else {
                this.host.host.adapter.notifyDataSetChanged();
                this.host.host.pullDownView.setNoMoreData(true);
            }
        }
    }
}
