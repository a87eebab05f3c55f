/*
 * Runs on a worker thread to fetch the first page of stores for the home screen. It uses the
 * activity's coordinates and the filters held in ForumConfig, then posts the list to the handler.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.common.ForumConfig;
import com.telbetro.api.ApiParser;

import java.util.ArrayList;

/**
 * 下拉刷新线程
 */
class StoreHomeFetchTask implements Runnable {

    final StoreHomeActivity host;
    private final Handler handler;

    StoreHomeFetchTask(StoreHomeActivity host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    public void run() {
        // The handler puts the list on the screen, on the main thread.
        ArrayList stores = null;
        try {
            // The final argument is the page slot that StoreHomePageTask fills with pageIndex;
            // here it is left empty.
            stores = ApiParser.getStoreList(this.host.longitude, this.host.latitude, ForumConfig.storeClassId, ForumConfig.storeDistance, ForumConfig.storeOrder, ForumConfig.storeArea, ForumConfig.storeKeyword,"");
        } catch (Exception error) {
            Thread.interrupted();
            error.printStackTrace();
        }
        // Posted even after a failure, so the handler gets a null list and can still end the
        // refresh.
        this.handler.obtainMessage(0, stores).sendToTarget();
    }
}
