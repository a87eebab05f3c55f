/*
 * Loads the next page after a 2-second pause: it advances page, derives the page count from the
 * first loaded item, fetches that page into extraNewsItems when it exists, and posts it or "emp"
 * to the handler as message 0.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

class NewsPeoplesLoadMoreTask implements Runnable {

	private final Handler handler;
	final NewsPeoplesActivity peoplesActivity;

	NewsPeoplesLoadMoreTask(NewsPeoplesActivity activity, Handler handler) {
		this.peoplesActivity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// advanced records whether page was incremented, so the catch block rolls back only an
		// increment that actually happened.
		boolean advanced = false;
		try {
			Thread.sleep(2000L);
			int intTotal = 0;
			// page is advanced first and rolled back if the fetch returns null or fails.
			peoplesActivity.page += 1;
			advanced = true;
			if (peoplesActivity.newsItems != null && peoplesActivity.newsItems.size() > 0) {
				int total = Integer.parseInt(peoplesActivity.newsItems.get(0).getTotalCount());
				int step = Integer.parseInt(peoplesActivity.newsItems.get(0).getPageSize());
				intTotal = total / step + (total % step > 0 ? 1 : 0);
			}
			// With total 45 and size 20 the count is 3: page 3 is fetched, page 4 posts "emp".
			// With no loaded items the count stays 0, so every page posts "emp".
			if (intTotal >= peoplesActivity.page) {
				peoplesActivity.extraNewsItems = JsonProcessor.getThreadList(
						"123", "217", "1",
						"0", peoplesActivity.page + "");
				if (!(peoplesActivity.extraNewsItems == null)) {
					handler.obtainMessage(0,
							peoplesActivity.extraNewsItems).sendToTarget();
				} else {
					handler.obtainMessage(0, "emp")
							.sendToTarget();
					peoplesActivity.page -= 1;
				}
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch (Exception e) {
			// On any exception, "emp" is posted and an advanced page is rolled back.
			Thread.interrupted();
			e.printStackTrace();
			if (advanced) {
				peoplesActivity.page -= 1;
			}
			peoplesActivity.extraNewsItems = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
