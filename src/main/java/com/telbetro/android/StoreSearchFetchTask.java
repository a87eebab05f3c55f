/*
 * Runs on a worker thread to refetch search results for the shared keyword near the position held
 * in AppConfig, then posts the list to the handler.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.common.AppConfig;
import com.zenvivel.common.ForumConfig;
import com.telbetro.api.ApiParser;

import java.util.ArrayList;

/**
 * 下拉刷新线程
 */
class StoreSearchFetchTask implements Runnable {

    final StoreSearchActivity host;
    private final Handler handler;

    StoreSearchFetchTask(StoreSearchActivity host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    public void run() {
        // The handler puts the list on the screen, on the main thread.
        ArrayList results = null;
        try {
            // Unlike the home fetch, the filter arguments are left empty, and only the keyword
            // from ForumConfig is passed.
            results = ApiParser.getStoreList(AppConfig.longitude, AppConfig.latitude, "", "", "", "", ForumConfig.storeKeyword, "");
        } catch (Exception error) {
            Thread.interrupted();
            error.printStackTrace();
        }
        // A failed request still posts, with a null list.
        this.handler.obtainMessage(0, results).sendToTarget();
    }
}
