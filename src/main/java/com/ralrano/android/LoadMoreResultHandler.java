/*
 * Handles a load-more result on the UI thread, appending the next page to the deal list or
 * updating the pull-down footer.
 */
package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;
import com.ralrano.model.LinkRecord;

class LoadMoreResultHandler extends Handler {
    final MainPullDownListener parent;

    LoadMoreResultHandler(MainPullDownListener mainpulldownlistener) {
        parent = mainpulldownlistener;
    }

    public void handleMessage(android.os.Message message) {
        // A null payload means the fetch failed; load-more stays enabled so the user can retry.
        if (message == null || message.obj == null) {
            parent.activity.pullDownView.setNoMore(false);
            UiUtils.showToast(parent.activity, "", 1);

        } else if (!"".equals(message.obj.toString())) {
            // A non-empty payload marks a new page, which is read from sortItems, not from the
            // message, and appended in order.
            for (int i = 0; i < parent.activity.sortItems.size(); i++) {
                parent.activity.deals
                        .add((LinkRecord) parent.activity.sortItems.get(i));
            }
            parent.activity.adapter.notifyDataSetChanged();

            // selectedIndex holds the page count and pageSize the page just loaded; at the last
            // page loading more is turned off.
            if (parent.activity.selectedIndex <= parent.activity.pageSize) {
                parent.activity.pullDownView.setNoMore(true);
            } else {
                parent.activity.pullDownView.setNoMore(false);
            }
        } else {
            // An empty-string payload means every page was already loaded.
            parent.activity.adapter.notifyDataSetChanged();
            parent.activity.pullDownView.setNoMore(true);
        }
    }
}
