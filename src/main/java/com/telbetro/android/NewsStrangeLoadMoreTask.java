/*
 * Loads the next page after a 2-second pause: it advances pageIndex, computes the page count from
 * the first item of goodList, fetches the page into extraGoodList when it exists, and posts it or
 * "emp" to the handler as message 0.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

class NewsStrangeLoadMoreTask implements Runnable {

	private final Handler handler;
	final NewsStrangeActivity strangeActivity;

	NewsStrangeLoadMoreTask(NewsStrangeActivity activity, Handler handler) {
		this.strangeActivity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Captured before the sleep, so an interrupted sleep restores the unchanged value.
		int pageBefore = strangeActivity.pageIndex;
		try {
			Thread.sleep(2000L);
			int intTotal = 0;
			// pageIndex is advanced first and rolled back if the fetch returns null or fails.
			strangeActivity.pageIndex += 1;
			if (strangeActivity.goodList != null
					&& strangeActivity.goodList.size() > 0) {
				int total = Integer.parseInt(strangeActivity.goodList.get(0)
						.getTotalCount());
				int step = Integer.parseInt(strangeActivity.goodList.get(0)
						.getPageSize());
				intTotal = total / step + (total % step > 0 ? 1 : 0);
			}
			// With total 21 and size 10 there are 3 pages; pageIndex 4 skips the fetch, keeps the
			// advanced index and the previous extraGoodList, and posts "emp".
			if (intTotal >= strangeActivity.pageIndex) {
				strangeActivity.extraGoodList = JsonProcessor.getThreadList(
						"123", "221",
						"1", "0", strangeActivity.pageIndex + "");
				if (!(strangeActivity.extraGoodList == null)) {
					handler.obtainMessage(0,
							strangeActivity.extraGoodList).sendToTarget();
				} else {
					handler.obtainMessage(0, "emp")
							.sendToTarget();
					strangeActivity.pageIndex -= 1;
				}
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch (Exception e) {
			// On any exception pageIndex is restored and "emp" is posted.
			Thread.interrupted();
			e.printStackTrace();
			strangeActivity.pageIndex = pageBefore;
			strangeActivity.extraGoodList = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
