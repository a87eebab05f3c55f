/*
 * Pull-to-refresh listener for the wifi list. A refresh reloads the first page through
 * WifiFirstPageHandler. Load-more fetches through WifiNextPageHandler only while state exceeds
 * page.
 */
package com.telbetro.android;

import com.telbetro.views.PullRefreshView;

class WifiHomePagingListener implements PullRefreshView.RefreshListener {

    final WifiHomeActivity activity;

    WifiHomePagingListener(WifiHomeActivity wifiHomeActivity) {
        activity = wifiHomeActivity;
    }

    @Override
    public void onRefresh(PullRefreshView view) {
        activity.loadWifiList(new WifiFirstPageHandler(this));
    }

    @Override
    public void onLoadMore(PullRefreshView view) {
        if (activity.state > activity.page) {
            activity.refreshWifiList(new WifiNextPageHandler(this));
        } else {

            // With no pages left it only sends message 1, so the footer still resets.
            activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
