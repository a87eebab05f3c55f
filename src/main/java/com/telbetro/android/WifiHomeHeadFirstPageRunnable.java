/*
 * Fetches the first page of wifi shops on a background thread, using the activity's coordinates
 * and search key. It stores the list and its page count on the activity, then posts the result to
 * the given handler with what 0.
 */
package com.telbetro.android;

import android.os.Handler;

import com.telbetro.api.ApiParser;
import com.telbetro.cinema.MemberInfo;

import java.util.ArrayList;

class WifiHomeHeadFirstPageRunnable implements Runnable {
	final WifiHomeHeadActivity activity;
	private final Handler handler;

	WifiHomeHeadFirstPageRunnable(WifiHomeHeadActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// The last argument carries activity.searchKey; the next-page runnable puts the page
			// number in this position instead.
			ArrayList<MemberInfo> wifiList = ApiParser.getWifiShops(activity.longitude, activity.latitude, "", "", "", activity.searchKey);
			// A null or empty list, or an exception, posts "emp".
			if (wifiList != null
					&& wifiList.size() > 0) {
				activity.wifiList = wifiList;
				// 总的页数=总记录数/每页显示数,有余数时再加1
				int totalPage = Integer.parseInt(activity.wifiList.get(0).getToken()) / Integer.parseInt((activity.wifiList.get(0).getSessionId())) + (Integer.parseInt(activity.wifiList.get(0).getToken()) % Integer.parseInt((activity.wifiList.get(0).getSessionId())) > 0 ? 1 : 0);
				activity.currentState = totalPage;
				handler.obtainMessage(0, activity.wifiList).sendToTarget();
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch (Exception e) {
			// Clears the thread's interrupt flag before the failure is reported.
			Thread.interrupted();
			e.printStackTrace();
			handler.obtainMessage(0, "emp").sendToTarget();
		}

	}
}
