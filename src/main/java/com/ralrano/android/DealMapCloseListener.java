/*
 * Finishes DealMapActivity when the attached view is clicked, closing the map screen.
 */
package com.ralrano.android;

import android.view.View;

/**
 * 关闭
 */
class DealMapCloseListener implements View.OnClickListener {
	final DealMapActivity activity;

	DealMapCloseListener(DealMapActivity dealMapActivity) {
		this.activity = dealMapActivity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
