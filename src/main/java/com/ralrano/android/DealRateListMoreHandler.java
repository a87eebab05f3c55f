package com.ralrano.android;

import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;
import com.ralrano.model.ImageRecord;

import java.util.ArrayList;

/**
 * 加载更多评价
 */
class DealRateListMoreHandler extends Handler {
	final DealRateListRefreshListener topClass;

	DealRateListMoreHandler(DealRateListRefreshListener dealRateListRefreshListener) {
		this.topClass = dealRateListRefreshListener;
	}

	public void handleMessage(Message msg) {
		DealRateListActivity activity = topClass.activity;
		if (msg.obj == null) {
			activity.pullDownView.setNoMore(false);
			UiUtils.showToast(activity, "通信失败,请检查网络!", 2);
		} else if (msg.obj instanceof ArrayList) {
			activity.rateList.addAll((ArrayList) msg.obj);
			activity.pageIndex++;
			activity.adapter.notifyDataSetChanged();
			int count = Integer.parseInt(((ImageRecord) activity.rateList.get(0)).getSlot6());
			activity.pullDownView.setNoMore(activity.pageIndex * 10 >= count);
		} else {
			activity.pullDownView.setNoMore(true);
		}
	}
}
