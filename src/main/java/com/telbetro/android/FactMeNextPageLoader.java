/*
 * Fetches the next page of the signed-in user's facts off the main thread and reports to the
 * handler with what 0, carrying either cachedThreads or "emp". It sleeps two seconds, increments
 * pageIndex and recomputes listMode from the first item of myThreads. The page is only requested
 * when it lies within listMode.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zenvivel.frame.RemoteDataParser;

class FactMeNextPageLoader implements Runnable {
    final FactMeListActivity activity;
	
	private final Handler handler;
	
	FactMeNextPageLoader(FactMeListActivity activity, Handler handler){
	  this.activity=activity;
	  this.handler=handler;
	}
	@Override
	public void run() {
		// Kept so the catch block can roll pageIndex back after any failure, including a number
		// parse error or an empty myThreads.
		int pageBefore = activity.pageIndex;
		try {
			Thread.sleep(2000);
			activity.pageIndex = activity.pageIndex + 1;
			int threadsCount = Integer.parseInt(activity.myThreads.get(0).getTotalCount());
			int pageSize = Integer.parseInt(activity.myThreads.get(0).getPageSize());
			int threadsPage = (threadsCount / pageSize);
			int limit = (threadsCount % pageSize) > 0 ? 1 : 0;
			activity.listMode = threadsPage + limit;
			if (activity.listMode >= activity.pageIndex) {
				SharedPreferences sPrefs = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
				String uidValue = sPrefs.getString("uid", "");
				activity.cachedThreads = RemoteDataParser.parseForumBaoLiaoList(uidValue, "2",
								"17", "",
								activity.pageIndex + "");
				if (activity.cachedThreads != null) {
					handler.obtainMessage(0, activity.cachedThreads).sendToTarget();
				} else {
					// Undo the increment so a later load-more asks for the same page again.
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
			activity.cachedThreads = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}

}
