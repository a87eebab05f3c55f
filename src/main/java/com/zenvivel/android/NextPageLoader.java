/*
 * Worker-thread body that fetches the next page of the user's threads or replies for
 * TabTopFavActivity. It waits two seconds, advances page, recomputes the page total from the first
 * loaded item, and fetches that page only if it exists. It posts the list, or emp, to the handler.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

class NextPageLoader implements Runnable {
	
	final TabTopFavActivity activity;

	private final Handler handler;

	NextPageLoader(TabTopFavActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Saved so the catch block can put page back and a retry asks for the same page.
		int pageBefore = activity.page;
		try {
			Thread.sleep(2000);
			activity.page++;
			int count = Integer.parseInt(activity.favThreads.get(
					0).getTotalCount());
			int pageSize = Integer.parseInt(activity.favThreads.get(
					0).getPageSize());
			// Ceiling division: 45 items at 20 per page leave 5 over, giving 3 pages; 40 items
			// give 2. A pageSize of 0 throws and lands in the catch block.
			if (count % pageSize > 0) {
				activity.loadedCount = count / pageSize + 1;
			} else {
				activity.loadedCount = count / pageSize;
			}
			if (activity.loadedCount >= activity.page) {
				if (activity.type.equals("thread")) {
					activity.pendingFav = JsonProcessor
							.getMyThreadList("thread", activity.uid,
									"threadList", activity.page + "");
				} else if (activity.type.equals("reply")) {
					activity.pendingFav = JsonProcessor
							.getMyThreadList("reply", activity.uid,
									"replyList", activity.page + "");
				}
				if (activity.pendingFav != null
						&& activity.pendingFav.size() > 0) {
					handler.obtainMessage(0, activity.pendingFav)
							.sendToTarget();
				} else {
					// An empty fetch undoes the increment, so page keeps pointing at the last page
					// that loaded.
					activity.page--;
					handler.obtainMessage(0, "emp").sendToTarget();
				}
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch (Exception e) {
			// Clears the interrupt flag, which an interrupted sleep would have set.
			Thread.interrupted();
			e.printStackTrace();
			activity.page = pageBefore;
			activity.pendingFav = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
