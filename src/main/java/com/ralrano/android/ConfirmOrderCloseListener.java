/*
 * Finishes ConfirmOrderActivity when the attached view is clicked, closing the confirm-order
 * screen.
 */
package com.ralrano.android;

import android.view.View;

/**
 * 关闭
 */
class ConfirmOrderCloseListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;

	ConfirmOrderCloseListener(ConfirmOrderActivity confirmOrderActivity) {
		this.activity = confirmOrderActivity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
