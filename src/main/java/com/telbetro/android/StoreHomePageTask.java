/*
 * Fetches the next page of stores on a worker thread. It advances pageIndex and recomputes the
 * page total from the first loaded record. If that page exists, the result is stored in
 * pendingList and posted for StoreHomeMoreHandler to append; otherwise an empty-string message is
 * sent.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.common.ForumConfig;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.FilmDetail;

/**
 * 加载更多线程
 */
class StoreHomePageTask implements Runnable {

    final StoreHomeActivity host;
    private final Handler handler;

    StoreHomePageTask(StoreHomeActivity host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    public void run() {
        // Saved so that a failure can restore the page counter.
        int pageBefore = this.host.pageIndex;
        try {
            // Waits two seconds before fetching.
            Thread.sleep(2000L);
            this.host.pageIndex += 1;
            // Throws if stores is null or empty, and the catch turns that into a reset plus an
            // empty message.
            int totalCount = Integer.parseInt(((FilmDetail) this.host.stores.get(0)).getTagLine());
            int pageSize = Integer.parseInt(((FilmDetail) this.host.stores.get(0)).getRating());

            this.host.selectedIndex = (totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0));
            // With 3 total pages, moving from page 3 to page 4 fails this test, so no request is
            // made.
            if(this.host.selectedIndex >= this.host.pageIndex) {
                this.host.pendingList = ApiParser.getStoreList(this.host.longitude, this.host.latitude, ForumConfig.storeClassId, ForumConfig.storeDistance, ForumConfig.storeOrder, ForumConfig.storeArea, ForumConfig.storeKeyword, this.host.pageIndex + "");
                if (this.host.pendingList != null)
                    this.handler.obtainMessage(0, this.host.pendingList).sendToTarget();
                else {
                    this.handler.obtainMessage(0, "").sendToTarget();
                    // A null result undoes the increment, so the same page is requested next time.
                    this.host.pageIndex -= 1;
                }
            }else {
                this.handler.obtainMessage(0, "").sendToTarget();
            }
        } catch (Exception error) {
            Thread.interrupted();
            error.printStackTrace();
            // pendingList is cleared so that the handler takes its null branch.
            this.host.pageIndex = pageBefore;
            this.host.pendingList = null;
            this.handler.obtainMessage(0, "").sendToTarget();
        }
    }
}
