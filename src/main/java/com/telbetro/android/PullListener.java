/*
 * Connects the pull view's gestures to the activity: a refresh or a load-more starts background
 * work, with a new handler that receives its result.
 */
package com.telbetro.android;

import com.zenvivel.views.PullDownView;

class PullListener implements PullDownView.RefreshListener {

    final FactAllListActivity activity;

    PullListener(FactAllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshInBackground(new RefreshResultHandler(this));
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreInBackground(new LoadMoreResultHandler(this));
    }

}
