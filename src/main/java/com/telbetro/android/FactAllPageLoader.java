/*
 * Background job that fetches the next page of the all-facts list for FactAllListActivity and
 * posts the outcome to the given Handler as message what 0. It advances activity.pageIndex and
 * recomputes listMode as the total page count, using the first loaded item. A fetched page is
 * stored in pendingThreads. End of data or any failure is signalled with the string "emp".
 */
package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.RemoteDataParser;

class FactAllPageLoader implements Runnable {
    final FactAllListActivity activity;
	
	private final Handler handler;
	
	FactAllPageLoader(FactAllListActivity activity, Handler handler){
	  this.activity=activity;
	  this.handler=handler;
	}
	@Override
		public void run() {
			int pageBefore = activity.pageIndex;
			try {
				Thread.sleep(2000);
				activity.pageIndex = activity.pageIndex + 1;
				int threadsCount = Integer.parseInt(activity.threads.get(0).getTotalCount());
				int pageSize = Integer.parseInt(activity.threads.get(0).getPageSize());
				// Total pages rounded up: totalCount 45 with pageSize 20 gives 2 full pages plus 1
				// partial, so listMode becomes 3.
				int threadsPage = (threadsCount / pageSize);
				int limit = (threadsCount % pageSize) > 0 ? 1 : 0;
				activity.listMode = threadsPage + limit;
				if (activity.listMode >= activity.pageIndex) {
					activity.pendingThreads = RemoteDataParser
							.parseForumBaoLiaoList("", "2",
									"17", "",
									activity.pageIndex + "");
					if (activity.pendingThreads != null) {
						handler.obtainMessage(0, activity.pendingThreads).sendToTarget();
					} else {
						activity.pageIndex = activity.pageIndex - 1;
						handler.obtainMessage(0, "emp").sendToTarget();
					}
				} else {
					handler.obtainMessage(0, "emp").sendToTarget();
				}
			} catch (Exception clientProtocol) {
				Thread.interrupted();
				clientProtocol.printStackTrace();
				activity.pageIndex = pageBefore;
				activity.pendingThreads = null;
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		}
	}
