/*
 * Background job that fetches the user's list through RemoteDataParser, using the uid from
 * "loginInfo" and activity.startId. A non-empty result is stored in factList with its page count
 * in loadMode. The outcome is posted to the given handler as message 0.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.frame.RemoteDataParser;

import java.util.ArrayList;

class MyHomeFactLoadRunnable implements Runnable {
     
    final MyHomeFactActivity activity;
    private final Handler handler;

    MyHomeFactLoadRunnable(MyHomeFactActivity activity,Handler h) {
        super();
        this.activity = activity;
        this.handler = h;
    }

	@Override
	public void run() {
		try {
			SharedPreferences loginInfo = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			String uid = loginInfo.getString("uid", "");
			
			// The fixed arguments "2", "17" and "" are passed unchanged; uid is "" when no uid is
			// stored.
			ArrayList<ThreadItem> factLists = RemoteDataParser.parseForumBaoLiaoList(uid,"2","17","",activity.startId);
					// Only a non-empty result replaces factList; a null or empty one leaves the
					// old list in place and sends "emp".
					if (factLists != null && factLists.size() > 0) {
					activity.factList = factLists;
					int m = Integer.parseInt(activity.factList.get(0).getTotalCount());
					int n = Integer.parseInt(activity.factList.get(0).getPageSize());
					int pages = m/n;
					int left = m%n;
					// Same rounding up as the handlers: 21 items at 10 per page gives 2 remainder
					// 1, so 3.
					activity.loadMode = (left > 0) ? pages+1:pages;
					// The message object is the list itself; receivers tell it apart from "emp" by
					// its text.
					handler.obtainMessage(0, activity.factList).sendToTarget(); 
					} else {
						handler.obtainMessage(0, "emp").sendToTarget();
					}
		} catch(Exception e) {
			// On any exception "emp" is sent. The call clears the thread's interrupt flag.
			Thread.interrupted();
			e.printStackTrace();
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}
}
