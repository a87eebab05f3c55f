/*
 * Handles the rating screen's buttons. Submit shows a progress dialog and runs a RateSubmitTask
 * with "rate_sub", and back finishes the activity. Other ids do nothing.
 */
package com.ralrano.android;

import android.view.View;

import com.pay.mobile.secure.UiUtil;

/**
 * 点击提交按钮
 * 
 */
class DealRateClickListener2 implements View.OnClickListener {
	final DealRateActivity activity;

	DealRateClickListener2(DealRateActivity dealRateActivity) {
		this.activity = dealRateActivity;
	}

	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.submit) {
			// 提交评价
			this.activity.progressDialog = UiUtil.showProgress(this.activity, null, "正在提交中...", false, true);
			// The progress dialog set just above is stored on the activity, so that
			// DealRateHandler can dismiss it when the submit result arrives.
			this.activity.submitTask = this.activity.new RateSubmitTask();
			this.activity.submitTask.execute("rate_sub");
		} else if (i == R.id.back) {
			this.activity.finish();
		}
	}
}
