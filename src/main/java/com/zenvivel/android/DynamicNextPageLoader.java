/*
 * Fetches the next favorites page after a two-second pause and posts either the list or emp to the
 * handler.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.frame.JsonProcessor;

class DynamicNextPageLoader implements Runnable {
	final TabTopDynamicActivity activity;
	private final Handler handler;

	DynamicNextPageLoader(TabTopDynamicActivity tabtopdynamicactivity, Handler handler1) {
		activity = tabtopdynamicactivity;
		handler = handler1;
	}

	@Override
	public void run() {
		int pageBefore = activity.page;
		try {
			Thread.sleep(2000L);
			activity.page++;
			int count = Integer.parseInt(((ThreadItem)activity.threads.get(0)).getTotalCount());
			// The page count uses 25 items per page, rounded up: 60 gives 2 + 1 = 3.
			activity.loadedCount = count / 25 + (count % 25 > 0 ? 1 : 0);
			if(activity.loadedCount >= activity.page) {
				if(activity.type.equals("thread"))
					activity.pendingThreads = JsonProcessor.getMyFavList("thread", null, null, activity.uid, (new StringBuilder(String.valueOf(activity.page))).toString());
				if(activity.pendingThreads != null && activity.pendingThreads.size() > 0)
					handler.obtainMessage(0, activity.pendingThreads).sendToTarget();
				else {
					// An empty or null page undoes the increment, so a later try asks for the same
					// page.
					activity.page--;
					handler.obtainMessage(0, "emp").sendToTarget();
				}
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch(Exception exception) {
			Thread.interrupted();
			exception.printStackTrace();
			// Any exception, including an empty threads list at get(0), restores the old page and
			// nulls pendingThreads, so the handler reports a failure.
			activity.page = pageBefore;
			activity.pendingThreads = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
