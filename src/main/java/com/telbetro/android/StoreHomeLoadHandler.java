/*
 * Takes a refreshed first page on the main thread and replaces the activity's store list with it.
 * It also resets paging to page 1 and decides from the first record whether more pages remain.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.telbetro.cinema.FilmDetail;

import java.util.ArrayList;

/**
 * 下拉刷新事件
 */
class StoreHomeLoadHandler extends Handler {

    final PullDownListener host;

    StoreHomeLoadHandler(PullDownListener host) {
        this.host = host;
    }

    public void handleMessage(Message message) {
        this.host.activity.pageIndex = 1;
        // A null result from a failed fetch clears the list and skips the page count.
        this.host.activity.stores = ((ArrayList<FilmDetail>) message.obj);
        this.host.activity.adapter.notifyDataSetChanged();
        this.host.activity.pullDownView.notifyDidRefresh(true);

        if (this.host.activity.stores != null) {
            if (this.host.activity.stores.size() > 0) {
                // The first record carries the total count in its tag line and the page size in
                // its rating, both as numeric strings; a non-numeric value throws here.
                int totalCount = Integer.parseInt(((FilmDetail) this.host.activity.stores.get(0)).getTagLine());
                int pageSize = Integer.parseInt(((FilmDetail) this.host.activity.stores.get(0)).getRating());
                // Ceiling division: a total of 45 with a page size of 20 gives 2 + 1 = 3 pages.
                this.host.activity.selectedIndex = (totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0));
            }
            if (this.host.activity.selectedIndex <= this.host.activity.pageIndex)
                this.host.activity.pullDownView.setNoMoreData(true);
            else
                this.host.activity.pullDownView.setNoMoreData(false);
        }
    }
}
