/*
 * Background job that fetches the first page of the list. It stores the page and its page count on
 * the activity and posts the list to the handler. A null or empty result posts "emp" instead.
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.model.NewsItem;
import com.zenvivel.frame.JsonProcessor;

import java.util.ArrayList;

class NewsTopLoadTask implements Runnable {
	final NewsTopActivity activity;
	private final Handler handler;

	NewsTopLoadTask(NewsTopActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			ArrayList<NewsItem> forumList = JsonProcessor.getThreadList("123",
					"218", "1", "0", "1");
			if (forumList != null && forumList.size() > 0) {
				activity.goodList = forumList;
				int total = Integer.parseInt(activity.goodList.get(0)
						.getTotal());
				int pageSize = Integer.parseInt(activity.goodList.get(0)
						.getPageSize());
				// Rounds the page count up. Total 40 with pageSize 20 gives 2 + 0 = 2 pages; total
				// 41 gives 2 + 1 = 3. offset keeps this count for the later checks that end
				// paging.
				int pages = total / pageSize;
				int mod = total % pageSize > 0 ? 1 : 0;
				activity.offset = pages + mod;
				handler.obtainMessage(0, activity.goodList).sendToTarget();
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}

		} catch (Exception e) {
			// A fetch or parse failure also posts "emp", so the handler dismisses the progress
			// dialog.
			Thread.interrupted();
			e.printStackTrace();
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
