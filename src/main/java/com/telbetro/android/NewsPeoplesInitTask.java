/*
 * Fetches page 1 of the thread list, stores it and its page count on the activity, and posts the
 * list to the handler as message 0, or "emp" when the result is null or empty or any step throws.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsPeoplesInitTask implements Runnable {

	private final Handler handler;
	final NewsPeoplesActivity peoplesActivity;

	NewsPeoplesInitTask(NewsPeoplesActivity activity, Handler handler) {
		this.peoplesActivity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			ArrayList<NewsItem> newsList = JsonProcessor.getThreadList(
					"123", "217", "1",
					"0", "1");
			if (newsList != null && newsList.size() > 0) {
				peoplesActivity.newsItems = newsList;
				int total = Integer.parseInt(peoplesActivity.newsItems.get(0)
						.getTotalCount());
				int step = Integer.parseInt(peoplesActivity.newsItems.get(0)
						.getPageSize());
				// The page count is total over page size, rounded up: total 45 and size 20 give 2
				// + 1 = 3, total 40 gives 2. Both numbers come from the first item.
				peoplesActivity.pendingCount = total / step
						+ (total % step > 0 ? 1 : 0);
				handler.obtainMessage(0,
						peoplesActivity.newsItems).sendToTarget();
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch (Exception e) {
			// An exception, such as a non-numeric count, also reports "emp".
			Thread.interrupted();
			e.printStackTrace();
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
