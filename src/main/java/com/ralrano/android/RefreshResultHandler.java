/*
 * Replaces the deal list with a refreshed first page on the UI thread and resets paging.
 */
package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import com.ralrano.model.LinkRecord;

import java.util.ArrayList;

class RefreshResultHandler extends Handler {
    final MainPullDownListener parent;

    RefreshResultHandler(MainPullDownListener mainpulldownlistener) {
        parent = mainpulldownlistener;
    }

    public void handleMessage(android.os.Message message) {
        // Paging restarts at page 1 first, so later load-more requests continue from page 2.
        parent.activity.pageSize = 1;
        parent.activity.deals = (ArrayList<LinkRecord>) message.obj;

        parent.activity.adapter.notifyDataSetChanged();
        parent.activity.pullDownView.notifyRefreshed(true);
        // A null list leaves the footer unchanged; an empty one keeps the old page count.
        if (parent.activity.deals != null) {
            if (parent.activity.deals.size() > 0) {
                int all = Integer.parseInt(((LinkRecord) parent.activity.deals
                        .get(0)).getTotalCount());
                // Pages are total over 10 rounded up; e.g. 10 items give exactly 1 page, which
                // turns load-more off.
                parent.activity.selectedIndex = all / 10
                        + (all % 10 > 0 ? 1 : 0);
            }

            if (parent.activity.selectedIndex <= parent.activity.pageSize) {
                parent.activity.pullDownView.setNoMore(true);
            } else {
                parent.activity.pullDownView.setNoMore(false);
            }
        }
    }
}
