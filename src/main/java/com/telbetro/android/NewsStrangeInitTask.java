/*
 * Fetches page 1 for this list, stores it as goodList and its page count as offset, and posts the
 * list to the handler as message 0, or "emp" when the result is null or empty or anything throws.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsStrangeInitTask implements Runnable {

	private final Handler handler;
	final NewsStrangeActivity strangeActivity;

	NewsStrangeInitTask(NewsStrangeActivity activity, Handler handler) {
		this.strangeActivity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			ArrayList<NewsItem> newsList = JsonProcessor.getThreadList(
					"123", "221", "1",
					"0", "1");
			if (newsList != null && newsList.size() > 0) {
				strangeActivity.goodList = newsList;
				int total = Integer.parseInt(strangeActivity.goodList.get(0)
						.getTotalCount());
				int step = Integer.parseInt(strangeActivity.goodList.get(0)
						.getPageSize());
				// offset is total over page size rounded up: total 21 and size 10 give 2 + 1 = 3
				// pages, and a page size of 0 throws and posts "emp".
				strangeActivity.offset = total / step
						+ (total % step > 0 ? 1 : 0);
				handler.obtainMessage(0,
						strangeActivity.goodList).sendToTarget();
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
