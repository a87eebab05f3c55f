/*
 * Closes the WifiHomeHeadActivity given at construction by calling finish on it when the attached
 * view is clicked.
 */
package com.telbetro.android;

import android.view.View;

class WifiHomeHeadCloseClickListener implements View.OnClickListener {
	final WifiHomeHeadActivity activity;

	WifiHomeHeadCloseClickListener(WifiHomeHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
