/*
 * Loads the next page of deals on a worker thread for load-more. It advances pageSize, recomputes
 * the page count from the first deal's total, and posts message 0 with the new page list, an empty
 * string when no page is left, or null on failure.
 */
package com.ralrano.android;

import android.os.Handler;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.AppConst;
import com.ralrano.model.LinkRecord;

class PageCountLoader implements Runnable {
    final MainActivity activity;
    private final Handler handler;

    PageCountLoader(MainActivity mainactivity, Handler handler1) {
        activity = mainactivity;
        handler = handler1;
    }

    public void run() {
        // pageBefore lets any failure roll pageSize back, so a retry asks for the same page.
        int pageBefore = activity.pageSize;
        try {
            Thread.sleep(2000L);

            activity.pageSize = activity.pageSize + 1;

            int allNumber = Integer.parseInt(((LinkRecord) activity.deals
                    .get(0)).getTotalCount());
            // E.g. a total of 23 gives 2 + 1 = 3 pages; if pageSize is now 4, the else branch
            // sends an empty string.
            activity.selectedIndex = allNumber / 10
                    + (allNumber % 10 > 0 ? 1 : 0);
            if (activity.selectedIndex >= activity.pageSize) {
                activity.sortItems = ApiJsonParser.getTuanList(AppConst.areaId,
                        AppConst.categoryId, AppConst.sortMenuValue,
                        AppConst.keyword, activity.pageSize + "");
                // A null list restores the old page number but is still sent, and the handler
                // reads it as a failure.
                if (activity.sortItems == null)
                    activity.pageSize = pageBefore;
                handler.obtainMessage(0, activity.sortItems)
                        .sendToTarget();
            } else {
                handler.obtainMessage(0, "").sendToTarget();
            }
        } catch (Exception exception) {
            Thread.interrupted();
            exception.printStackTrace();
            activity.pageSize = pageBefore;
            handler.obtainMessage(0, null).sendToTarget();
        }
    }
}
