/*
 * Bridges pull-down gestures to the activity. Each refresh or load-more creates a fresh Handler
 * bound to this listener and passes it to the matching background method of FactMeListActivity.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.views.PullDownView;

class FactMePullListener implements PullDownView.RefreshListener {
    final FactMeListActivity activity;
	
	FactMePullListener(FactMeListActivity activity){
	  this.activity=activity;
	}
	@Override
	public void onRefresh() {
		Handler handler = new FactMeRefreshHandler(this);
		activity.refreshInBackground(handler);
	}

	@Override
	public void onLoadMore() {
		Handler handler = new FactMeLoadMoreHandler(this);
		activity.loadMoreInBackground(handler);
	}

}
