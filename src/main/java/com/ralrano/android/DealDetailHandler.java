/*
 * Applies detail-load and save results to DealDetailActivity on the main thread. Code 11 hides the
 * loading bar and shows the detail, -100 turns loadingText into a retry control, 101 toasts the
 * merchantInfo message and 102 reports a failed save. Each case dismisses the progress dialog
 * first.
 */
package com.ralrano.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrano.android.util.UiUtils;

/**
 * 处理团购详情页面的数据
 */
class DealDetailHandler extends Handler {
	final DealDetailActivity activity;

	DealDetailHandler(DealDetailActivity dealDetailActivity) {
		this.activity = dealDetailActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 进行团购详情的展示
		case 11:
			// 展示数据
			this.activity.dismissProgress();
			this.activity.loadingBar.setVisibility(View.GONE);
			this.activity.showDetail();
			break;
		// 通信失败或者请求为空时, 设置loadingText为重试
		case -100:
			this.activity.dismissProgress();
			this.activity.loadingBar.setVisibility(View.GONE);
			this.activity.loadingText.setText(R.string.zdtuan_error_nodata);
			// 重试操作
			this.activity.loadingText.setOnClickListener(new RetryClickListener(this));
			break;
		case 101:
			this.activity.dismissProgress();
			UiUtils.showToast(this.activity, this.activity.merchantInfo.getMessage(), 2);
			break;
		// 收藏失败
		case 102:
			this.activity.dismissProgress();
			UiUtils.showToast(this.activity, "收藏失败,请检查网络!", 2);
			break;
		}
	}
}
