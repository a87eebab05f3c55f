/*
 * Reloads the deal detail on click by calling loadDetail on the activity held by
 * DealDetailHandler.
 */
package com.ralrano.android;

import android.view.View;

/**
 * 重试
 */
class RetryClickListener implements View.OnClickListener {
	final DealDetailHandler topClass;

	RetryClickListener(DealDetailHandler dealDetailHandler) {
		this.topClass = dealDetailHandler;
	}

	public void onClick(View v) {
		this.topClass.activity.loadDetail();
	}
}
