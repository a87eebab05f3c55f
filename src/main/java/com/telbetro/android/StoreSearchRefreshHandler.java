/*
 * Replaces the search results with a freshly fetched first page on the main thread and resets
 * paging to page 1. It then ends the pull-to-refresh animation and recomputes whether more pages
 * remain.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.telbetro.cinema.FilmDetail;

import java.util.ArrayList;

/**
 * 刷新成功
 */
class StoreSearchRefreshHandler extends Handler {

    final StoreSearchRefreshListener host;

    StoreSearchRefreshHandler(StoreSearchRefreshListener host) {
        this.host = host;
    }

    public void handleMessage(Message message) {
        this.host.host.pageIndex = 1;
        // A null list from a failed fetch clears the results and skips the paging update.
        this.host.host.results = ((ArrayList<FilmDetail>) message.obj);
        this.host.host.adapter.notifyDataSetChanged();
        this.host.host.pullDownView.notifyDidRefresh(true);
        if (this.host.host.results != null) {
            if (this.host.host.results.size() > 0) {
                int totalCount = Integer.parseInt(((FilmDetail) this.host.host.results.get(0)).getTagLine());
                int pageSize = Integer.parseInt(((FilmDetail) this.host.host.results.get(0)).getRating());
                // Ceiling of total over page size: 41 results at 10 each give 4 + 1 = 5 pages.
                this.host.host.loadCount = (totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0));
            }
            // With an empty list, loadCount keeps its previous value.
            if (this.host.host.loadCount <= this.host.host.pageIndex)
                this.host.host.pullDownView.setNoMoreData(true);
            else
                this.host.host.pullDownView.setNoMoreData(false);
        }
    }
}
