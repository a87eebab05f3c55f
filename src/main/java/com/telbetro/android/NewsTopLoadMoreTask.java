package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

/**
 * Background fetch of the next page. It waits 2 s, then posts forumList or "emp" to the handler.
 */
class NewsTopLoadMoreTask implements Runnable {
	final NewsTopActivity activity;
	private final Handler handler;

	NewsTopLoadMoreTask(NewsTopActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		int pageBefore = activity.pageIndex;
		try {
			Thread.sleep(2000);
			activity.pageIndex++;

			int total = 0;
			int pageSize = 0;
			// 获取最大值
			if (activity.goodList != null && activity.goodList.size() > 0) {
				total = Integer.parseInt(activity.goodList.get(0).getTotal());
				pageSize = Integer
						.parseInt(activity.goodList.get(0).getPageSize());
				// This rounds the page count up, e.g. total 45 at pageSize 20 gives 2 + 1 = 3
				// pages. A pageSize of 0 throws, and "emp" is sent.
				int pages = total / pageSize;
				int mod = total % pageSize > 0 ? 1 : 0;
				total = pages + mod;
			}

			// With an empty goodList, total stays 0, so nothing is fetched and "emp" is posted.
			if (total >= activity.pageIndex) {// 可以加载
				activity.forumList = JsonProcessor.getThreadList("123",
						"218", "1", "0", activity.pageIndex + "");
				if (activity.forumList != null) {
					handler.obtainMessage(0, activity.forumList).sendToTarget();
				} else {// 网络问题
					handler.obtainMessage(0, "emp").sendToTarget();
					// 页码减回
					activity.pageIndex--;
				}
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}

		} catch (Exception e) {
			// Any exception, including a parse failure, restores the page and posts "emp".
			Thread.interrupted();
			e.printStackTrace();
			activity.pageIndex = pageBefore;
			activity.forumList = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
