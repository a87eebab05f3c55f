/*
 * Finishes DealRateListActivity when the attached close view is clicked, closing the rating list
 * screen.
 */
package com.ralrano.android;

import android.view.View;

/**
 * 关闭按钮
 */
class DealRateListCloseListener implements View.OnClickListener {
	final DealRateListActivity activity;

	DealRateListCloseListener(DealRateListActivity dealRateListActivity) {
		this.activity = dealRateListActivity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
