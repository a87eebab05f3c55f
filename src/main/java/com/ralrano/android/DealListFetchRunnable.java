/*
 * Runs on a worker thread to fetch the first page of deals for the area, category, sort and
 * keyword filters held in AppConst, then hands the result to a Handler as message 0.
 */
package com.ralrano.android;

import android.os.Handler;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.AppConst;
import com.ralrano.model.LinkRecord;

import java.util.ArrayList;

class DealListFetchRunnable implements Runnable {
    final MainActivity activity;
    private final Handler handler;

    DealListFetchRunnable(MainActivity mainactivity, Handler handler1) {
        activity = mainactivity;
        handler = handler1;
    }

    public void run() {
        ArrayList<LinkRecord> deals = null;
        try {
            // the handler puts the list on screen: the one shown changes on the UI thread only
            deals = ApiJsonParser.getTuanList(AppConst.areaId,
                    AppConst.categoryId, AppConst.sortMenuValue,
                    AppConst.keyword, "");
        } catch (Exception exception) {
            // On any failure the interrupt flag is cleared and the list stays null, so the handler
            // still gets a message, with a null payload.
            Thread.interrupted();
            exception.printStackTrace();
        }
        handler.obtainMessage(0, deals).sendToTarget();
    }
}
