package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 获取最新数据
 */
class DealRateListDataHandler extends Handler {
	final DealRateListRefreshListener topClass;

	DealRateListDataHandler(DealRateListRefreshListener dealRateListRefreshListener) {
		this.topClass = dealRateListRefreshListener;
	}

	/**
	 * msg.obj must be a non-null ArrayList; isEmpty throws on null. The adapter is made
	 * here when DealRateListHandler case 40, which makes it, did not run.
	 */
	public void handleMessage(Message msg) {
		this.topClass.activity.pageIndex = 1;
		this.topClass.activity.rateList = (ArrayList) msg.obj;
		if (this.topClass.activity.adapter == null) {
			this.topClass.activity.adapter = this.topClass.activity.new RateListAdapter();
			this.topClass.activity.listView.setAdapter(this.topClass.activity.adapter);
		}
		this.topClass.activity.adapter.notifyDataSetChanged();
		// 通知刷新完毕
		this.topClass.activity.pullDownView.notifyRefreshComplete(true);
		this.topClass.activity.pullDownView.setEmpty(this.topClass.activity.rateList.isEmpty());
	}
}
