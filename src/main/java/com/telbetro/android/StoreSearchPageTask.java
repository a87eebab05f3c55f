/*
 * Fetches the next page of search results on a worker thread. After a two-second pause it advances
 * pageIndex and recomputes the page total from the first result. If the page exists, it stores the
 * page in tempList and posts it to the handler.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.common.AppConfig;
import com.zenvivel.common.ForumConfig;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.FilmDetail;

/**
 * 加载更多线程
 */
class StoreSearchPageTask implements Runnable {

    final StoreSearchActivity host;
    private final Handler handler;

    StoreSearchPageTask(StoreSearchActivity host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    public void run() {
        int pageBefore = this.host.pageIndex;
        try {
            Thread.sleep(2000L);
            this.host.pageIndex += 1;
            // 计算总页数
            int totalCount = Integer.parseInt(((FilmDetail) this.host.results.get(0)).getTagLine());
            int pageSize = Integer.parseInt(((FilmDetail) this.host.results.get(0)).getRating());

            this.host.loadCount = (totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0));
            // pageIndex is already advanced here, so a total of 3 allows a request for page 3 but
            // not page 4.
            if(this.host.loadCount >= this.host.pageIndex) {
                this.host.tempList = ApiParser.getStoreList(AppConfig.longitude, AppConfig.latitude, "", "", "", "", ForumConfig.storeKeyword, this.host.pageIndex + "");
                // On a null fetch the page is rolled back, and the null is still posted, which the
                // handler treats as a failure.
                if (this.host.tempList == null)
                    this.host.pageIndex = pageBefore;
                this.handler.obtainMessage(0, this.host.tempList).sendToTarget();
            }else {
                this.handler.obtainMessage(0, "").sendToTarget();
            }
        } catch (Exception error) {
            Thread.interrupted();
            error.printStackTrace();
            this.host.pageIndex = pageBefore;
            // A null obj makes the handler show a toast and keep load-more on.
            this.handler.obtainMessage(0, null).sendToTarget();
        }
    }
}
