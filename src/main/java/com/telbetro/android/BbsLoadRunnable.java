package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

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
                activity.goodList = list;
                int totalPages = Integer.parseInt(activity.goodList.get(0).getTotal());
                int totalSizes = Integer.parseInt(activity.goodList.get(0).getPageSize());
                // loadCount is ceil(total / pageSize). E.g. 25 and 10 give 3.
                activity.loadCount = (totalPages / totalSizes) + ((totalPages % totalSizes) > 0 ? 1 : 0);
                handler.obtainMessage(0, activity.goodList).sendToTarget();
            } else {
                handler.obtainMessage(0, "emp").sendToTarget();
            }

        } catch (Exception e) {
            // Clears the interrupt flag. On any failure no message is sent, so the handler gets no
            // reply.
            Thread.interrupted();
            e.printStackTrace();
        }
    }
}
