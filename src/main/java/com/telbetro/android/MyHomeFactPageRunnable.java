/*
 * Background job for the next page. After a two-second pause it advances currentPage and
 * recomputes loadMode from the first factList item. It fetches that page only when it is within
 * range, then posts factItems or "emp" to the handler as message 0.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zenvivel.frame.RemoteDataParser;

class MyHomeFactPageRunnable implements Runnable {
     
    final MyHomeFactActivity activity;
    private final Handler handler;

    MyHomeFactPageRunnable(MyHomeFactActivity activity,Handler h) {
        super();
        this.activity = activity;
        this.handler = h;
    }

	@Override
	public void run() {
		// pageBefore lets the catch put currentPage back to its value before this run.
		int pageBefore = activity.currentPage;
		try {
			// Waits 2 seconds first; an interrupt here goes to the catch, which sends "emp".
			Thread.sleep(2000L);
			// currentPage is raised before the range check. With loadMode 3 and currentPage 3, it
			// becomes 4, no fetch is made and the counter stays at 4.
			activity.currentPage++;
			int m = Integer.parseInt(activity.factList.get(0).getTotalCount());
			int n = Integer.parseInt(activity.factList.get(0).getPageSize());
			int pages = m/n;
			int left = m%n;
			activity.loadMode = (left > 0) ? pages+1:pages;
			if (activity.loadMode >= activity.currentPage) {
				SharedPreferences loginInfo = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
				String uid = loginInfo.getString("uid", "");
			// The page number is sent as a decimal string, e.g. page 2 as "2".
			activity.factItems = RemoteDataParser.parseForumBaoLiaoList(uid,"2","17","",String.valueOf(activity.currentPage));
				if (activity.factItems != null) {
				  handler.obtainMessage(0, activity.factItems).sendToTarget();
				} else {
				  // A null result undoes the increment, so the same page is requested next time.
				  activity.currentPage--;
				  handler.obtainMessage(0, "emp").sendToTarget();
				}
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch(Exception e) {
			Thread.interrupted();
			e.printStackTrace();
			activity.currentPage = pageBefore;
			// factItems is cleared so that the handler, seeing "emp" with a null factItems, shows
			// the failure toast.
			activity.factItems = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
