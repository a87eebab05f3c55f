/*
 * Applies rating-submit results to DealRateActivity. Codes 600 and 601 toast the message from
 * submitResult, 601 also closes the screen, and -100 reports a network error. Each case dismisses
 * the progress dialog first.
 */
package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;

/**
 * 处理评价提交信息
 * 
 */
class DealRateHandler extends Handler {
	final DealRateActivity activity;

	DealRateHandler(DealRateActivity dealRateActivity) {
		this.activity = dealRateActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 提交评价失败
		case 600:
			this.activity.dismissProgress();
			// submitResult must be set before code 600 or 601 is sent, because its message is read
			// here.
			UiUtils.showToast(this.activity, this.activity.submitResult.getMessage(), 1);
			break;
		// 提交评价成功
		case 601:
			this.activity.dismissProgress();
			UiUtils.showToast(this.activity, this.activity.submitResult.getMessage(), 1);
			// 将this.activity finish掉
			this.activity.finish();
			break;
		// 网络原因,操作失败
		case -100:
			this.activity.dismissProgress();
			UiUtils.showToast(this.activity, "网络异常,请检查网络!", 1);
			break;
		}
	}
}
