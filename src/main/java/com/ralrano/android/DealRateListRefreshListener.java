/*
 * Connects pull-down gestures to DealRateListActivity. A refresh reloads the rates through a new
 * DealRateListDataHandler, and load-more fetches further rates through a new
 * DealRateListMoreHandler each time.
 */
package com.ralrano.android;

import com.example.pulldownview.PullDownView;

/**
 * 放下时有用
 * 
 */
class DealRateListRefreshListener implements PullDownView.OnPullDownListener {
	final DealRateListActivity activity;

	DealRateListRefreshListener(DealRateListActivity dealRateListActivity) {
		this.activity = dealRateListActivity;
	}

	public void onRefresh() {
		this.activity.loadRates(new DealRateListDataHandler(this));

	}

	public void onLoadMore() {
		this.activity.refreshRates(new DealRateListMoreHandler(this));
	}
}
