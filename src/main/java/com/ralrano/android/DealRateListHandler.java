/*
 * Handles the first load of the rating list. Code 40 dismisses the progress dialog, marks loading
 * as done, and sets a new RateListAdapter and the list divider. Code -100 shows a communication
 * toast.
 */
package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;

/**
 * 初始化评价信息
 */
class DealRateListHandler extends Handler {
	final DealRateListActivity activity;

	DealRateListHandler(DealRateListActivity dealRateListActivity) {
		this.activity = dealRateListActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 初始化网络数据
		case 40:
			this.activity.dismissProgress();
			this.activity.pullDownView.notifyLoadComplete(false);
			// DealRateListDataHandler reuses this adapter on refresh and only creates one itself
			// while the field is still null.
			this.activity.adapter = this.activity.new RateListAdapter();
			this.activity.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.list_divider_line));
			this.activity.listView.setAdapter(this.activity.adapter);
			break;
		case -100:
			this.activity.dismissProgress();
			UiUtils.showToast(this.activity, "通信失败,请检查网络!", 2);
			break;
		}
	}
}
