package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

/**
 * Fetches the first page for the current type in the background. Posts message 0 with the list, or
 * "emp" when nothing came back.
 */
class FirstPageLoader implements Runnable {
	
	final TabTopFavActivity activity;

	private final Handler handler;

	FirstPageLoader(TabTopFavActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			if (activity.type.equals("thread")) {
				activity.pending = JsonProcessor.getMyThreadList(
						"thread", activity.uid, "threadList",
						activity.sortOrder);
			} else if (activity.type.equals("reply")) {
				activity.pending = JsonProcessor.getMyThreadList(
						"reply", activity.uid, "replyList",
						activity.sortOrder);
			}
			if (activity.pending != null && activity.pending.size() > 0) {
				// the handler puts the list on screen: the one shown changes on the UI thread only
				ArrayList<ThreadItem> list = activity.pending;
				// The totals come from the first item, and the page count rounds up. For example,
				// 45 items at 20 per page gives 3 pages.
				int count = Integer.parseInt(list
						.get(0).getTotalCount());
				int pageSize = Integer.parseInt(list
						.get(0).getPageSize());
				if (count % pageSize > 0) {
					activity.loadedCount = count / pageSize + 1;
				} else {
					activity.loadedCount = count / pageSize;
				}
				handler.obtainMessage(0, list)
						.sendToTarget();
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch (Exception e) {
			// Clears the interrupt flag. Any failure, a zero or unparsable pageSize included, clears
			// pending and posts "emp".
			Thread.interrupted();
			e.printStackTrace();
			activity.pending = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
