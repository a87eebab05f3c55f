package com.telbetro.android;

import android.view.View;

/**
 * Refresh button only calls requestLocation and fetches no data here.
 */
class WifiHomeHeadRefreshClickListener implements View.OnClickListener {
	final WifiHomeHeadActivity activity;

	WifiHomeHeadRefreshClickListener(WifiHomeHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestLocation();
	}
}
