package com.ralrano.android;

import android.os.Handler;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.AppConst;

class DealListFetchRunnable implements Runnable {
    final MainActivity activity;
    private final Handler handler;

    DealListFetchRunnable(MainActivity mainactivity, Handler handler1) {
        activity = mainactivity;
        handler = handler1;
    }

    public void run() {
        try {
            activity.deals = ApiJsonParser.getTuanList(AppConst.cityId,
                    AppConst.classId, AppConst.areaId,
                    AppConst.keyword, "");
        } catch (Exception exception) {
            Thread.interrupted();
            exception.printStackTrace();
        }
        handler.obtainMessage(0, activity.deals).sendToTarget();
    }
}
