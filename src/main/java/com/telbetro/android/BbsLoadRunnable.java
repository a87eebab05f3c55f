package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

/**
 * Loads page "1" of the good list off the UI thread. It posts the list as message 0, or "emp" when
 * empty.
 */
class BbsLoadRunnable implements Runnable {
    final BBSHomeActivity activity;
    private final Handler handler;

    BbsLoadRunnable(BBSHomeActivity bbsHomeActivity, Handler paramHandler) {
        activity = bbsHomeActivity;
        handler = paramHandler;
    }

    @Override
    public void run() {
        try {
            ArrayList list = JsonProcessor.getIndexGoodList("1", null, null, null);

            if (list != null && list.size() > 0) {
                // the handler puts the list on screen: the one shown changes on the UI thread only
                int totalPages = Integer.parseInt(((NewsItem) list.get(0)).getTotal());
                int totalSizes = Integer.parseInt(((NewsItem) list.get(0)).getPageSize());
                // loadCount is ceil(total / pageSize). E.g. 25 and 10 give 3.
                activity.loadCount = (totalPages / totalSizes) + ((totalPages % totalSizes) > 0 ? 1 : 0);
                handler.obtainMessage(0, list).sendToTarget();
            } else {
                handler.obtainMessage(0, "emp").sendToTarget();
            }

        } catch (Exception e) {
            // Clears the interrupt flag. On any failure "emp" is sent, so the handler still gets a
            // reply.
            Thread.interrupted();
            e.printStackTrace();
            handler.obtainMessage(0, "emp").sendToTarget();
        }
    }
}
