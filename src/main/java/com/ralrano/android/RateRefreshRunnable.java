package com.ralrano.android;

import android.os.Handler;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.model.ImageRecord;

/**
 * Loads the next page of ratings (10 a page) while there is one; sends "" when there is none,
 * null when the load failed.
 */
class RateRefreshRunnable implements Runnable {
	final DealRateListActivity activity;
	private final Handler handler;

	RateRefreshRunnable(DealRateListActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void run() {
		int pages = 0;
		if (activity.rateList != null && activity.rateList.size() > 0) {
			int count = Integer.parseInt(((ImageRecord) activity.rateList.get(0)).getSlot6());
			pages = count / 10 + (count % 10 > 0 ? 1 : 0);
		}
		if (activity.pageIndex < pages) {
			handler.obtainMessage(0, ApiJsonParser.getTuanComments(activity.dealData.getSlot1(), (activity.pageIndex + 1) + ""))
					.sendToTarget();
		} else {
			handler.obtainMessage(0, "").sendToTarget();
		}
	}
}
