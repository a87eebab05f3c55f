/*
 * Receives the first deal list on the UI thread, shows it and works out how many pages the server
 * reports.
 */
package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import com.ralrano.model.LinkRecord;

import java.util.ArrayList;

class InitialDataHandler extends Handler {
    final MainActivity activity;

    InitialDataHandler(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void handleMessage(android.os.Message message) {
        // The payload replaces the whole list and is null when the fetch failed.
        activity.deals = (ArrayList<LinkRecord>) message.obj;

        activity.adapter.notifyDataSetChanged();
        activity.pullDownView.notifyLoaded(false);
        if (activity.deals != null && activity.deals.size() > 0) {
            int all = Integer.parseInt(((LinkRecord) activity.deals.get(0))
                    .getTotalCount());
            // Total items over 10, rounded up: a total of 25 gives 2 + 1 = 3 pages.
            activity.selectedIndex = all / 10
                    + (all % 10 > 0 ? 1 : 0);

            activity.cacheStore.saveDeals(activity, activity.deals);
        }
        // With one page or none there is nothing more to load.
        if (activity.selectedIndex <= 1)
            activity.pullDownView.setNoMore(true);
    }
}
