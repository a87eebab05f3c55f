package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

class MyThreadLoadRunnable implements Runnable {

	final MyThreadActivity activity;
	private final Handler handler;

	MyThreadLoadRunnable(MyThreadActivity activity, Handler h) {
		super();
		this.activity = activity;
		this.handler = h;
	}

	@Override
	public void run() {
		try {
			// threadType must be "thread" or "reply"; any other value leaves filteredThreads
			// unchanged, and null throws into the catch below.
			if (activity.threadType.equals("thread")) {
				activity.filteredThreads = JsonProcessor.getMyThreadList(
						"thread", activity.userId, "threadList",
						activity.pageParam);
			} else if (activity.threadType.equals("reply")) {
				activity.filteredThreads = JsonProcessor.getMyThreadList(
						"reply", activity.userId, "replyList",
						activity.pageParam);
			}
			// threads is replaced only on a non-empty result, so an empty fetch keeps the previous
			// rows.
			if (activity.filteredThreads != null
					&& activity.filteredThreads.size() > 0) {
				// the handler puts the list on screen: the one shown changes on the UI thread only
				ArrayList<ThreadItem> list = activity.filteredThreads;
				int m = Integer.parseInt(list.get(0).getTotalCount());
				int n = Integer.parseInt(list.get(0).getPageSize());
				// Rounds up: a total of 45 with a page size of 20 gives 3 pages.
				int pages = m / n;
				int left = m % n;
				activity.loadMode = (left > 0) ? pages + 1 : pages;
				handler.obtainMessage(0,
						list).sendToTarget();
			} else {
				handler.obtainMessage(0, "emp")
						.sendToTarget();
			}
		} catch (Exception e) {
			// On an exception filteredThreads is cleared and "emp" is sent, so the handler reports
			// a failure.
			Thread.interrupted();
			e.printStackTrace();
			activity.filteredThreads = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
