package com.ralrano.android;

import com.example.pulldownview.PullDownView;
import com.ralrano.android.util.UiUtils;

class MainPullDownListener implements PullDownView.c {
    final MainActivity activity;

    MainPullDownListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onRefresh() {
        if (UiUtils.isNetworkAvailable(activity)) {
            activity.fetchDeals(new RefreshResultHandler(this));
        } else {
            activity.adapter.notifyDataSetChanged();
            activity.pullDownView.b(true);

            if (activity.selectedIndex <= activity.pageSize) {
                activity.pullDownView.c(true);
            } else {
                activity.pullDownView.c(false);
            }
            UiUtils.showToast(activity, "", 1);
        }
    }

    public void onLoadMore() {
        if (UiUtils.isNetworkAvailable(activity)) {
            activity.fetchDealsAsync(new LoadMoreResultHandler(this));
        } else {
            activity.pullDownView.c(false);
            UiUtils.showToast(activity, "", 1);
        }
    }
}
