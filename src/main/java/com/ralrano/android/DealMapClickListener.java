/*
 * Starts a driving route search through DealMapActivity each time the attached view is clicked.
 */
package com.ralrano.android;

import android.view.View;

/**
 * 点击后进行路线搜索
 */
class DealMapClickListener implements View.OnClickListener {
	final DealMapActivity activity;

	DealMapClickListener(DealMapActivity dealMapActivity) {
		this.activity = dealMapActivity;
	}

	public void onClick(View v) {
		this.activity.searchDrivingRoute();
	}
}
