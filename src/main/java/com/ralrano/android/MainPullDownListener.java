/*
 * Bridges pull-down gestures to MainActivity: refresh reloads the first page and load-more fetches
 * the next one, each checking for a network connection first.
 */
package com.ralrano.android;

import com.example.pulldownview.PullDownView;
import com.ralrano.android.util.UiUtils;

class MainPullDownListener implements PullDownView.OnPullDownListener {
    final MainActivity activity;

    MainPullDownListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onRefresh() {
        if (UiUtils.isNetworkAvailable(activity)) {
            // The refresh result arrives in RefreshResultHandler on the UI thread.
            activity.fetchDeals(new RefreshResultHandler(this));
        } else {
            // Offline, the refresh ends at once and the footer is set from the page count already
            // known.
            activity.adapter.notifyDataSetChanged();
            activity.pullDownView.notifyRefreshed(true);

            if (activity.selectedIndex <= activity.pageSize) {
                activity.pullDownView.setNoMore(true);
            } else {
                activity.pullDownView.setNoMore(false);
            }
            UiUtils.showToast(activity, "", 1);
        }
    }

    public void onLoadMore() {
        if (UiUtils.isNetworkAvailable(activity)) {
            activity.fetchDealsAsync(new LoadMoreResultHandler(this));
        } else {
            // Offline load-more keeps the footer enabled so the user can try again later.
            activity.pullDownView.setNoMore(false);
            UiUtils.showToast(activity, "", 1);
        }
    }
}
