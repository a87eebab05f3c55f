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
	 * msg.obj must be a non-null ArrayList; isEmpty throws on null. The adapter must already
	 * exist, since it is created in DealRateListHandler case 40.
	 */
	public void handleMessage(Message msg) {
		this.topClass.activity.pageIndex = 1;
		this.topClass.activity.rateList = (ArrayList) msg.obj;
		this.topClass.activity.adapter.notifyDataSetChanged();
		// 通知刷新完毕
		this.topClass.activity.pullDownView.notifyRefreshComplete(true);
		this.topClass.activity.pullDownView.setEmpty(this.topClass.activity.rateList.isEmpty());
	}
}
