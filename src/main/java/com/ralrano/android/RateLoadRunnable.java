package com.ralrano.android;

import android.os.Handler;

import com.lorrelia.android.api.ApiJsonParser;

import java.util.ArrayList;

/**
 * Loads the first page of ratings again; a failed load keeps the list that is shown.
 */
class RateLoadRunnable implements Runnable {
	final DealRateListActivity activity;
	private final Handler handler;

	RateLoadRunnable(DealRateListActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void run() {
		ArrayList list = ApiJsonParser.getTuanComments(activity.dealData.getSlot1(), "1");
		if (list == null) {
			list = activity.rateList == null ? new ArrayList() : activity.rateList;
		}
		handler.obtainMessage(0, list).sendToTarget();
	}
}
