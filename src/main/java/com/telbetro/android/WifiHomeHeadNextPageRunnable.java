/*
 * Loads the next page of wifi shops on a background thread after a 2 second pause. It advances
 * activity.pageNumber and recomputes the total page count from the first item of wifiList. The
 * fetched page goes to activity.cachedWifiList and is posted to the handler. The handler gets
 * "emp" instead when no page is left, when the fetch returns null, or when anything throws.
 */
package com.telbetro.android;

import android.os.Handler;

import com.telbetro.api.ApiParser;

class WifiHomeHeadNextPageRunnable implements Runnable {
	final WifiHomeHeadActivity activity;
	private final Handler handler;

	WifiHomeHeadNextPageRunnable(WifiHomeHeadActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Saved so the catch block can put the page number back.
		int startPage = activity.pageNumber;
		try {
			Thread.sleep(2000);
			activity.pageNumber++;
			// 总的页数=总记录数/每页显示数,有余数时再加1
			int totalPage = Integer.parseInt(activity.wifiList.get(0).getToken())
					/ Integer.parseInt((activity.wifiList.get(0).getSessionId())) + (Integer.parseInt(activity.wifiList.get(0).getToken()) % Integer.parseInt((activity.wifiList.get(0).getSessionId())) > 0 ? 1 : 0);
			activity.currentState = totalPage;
			// For example, with 3 pages a pageNumber raised to 3 fetches page 3, while one raised
			// to 4 posts "emp" without a request.
			if (totalPage >= activity.pageNumber) {
				activity.cachedWifiList = ApiParser.getWifiShops(activity.longitude, activity.latitude, "", "", "", activity.pageNumber + "");
				if (activity.cachedWifiList != null) {
					handler.obtainMessage(0, activity.cachedWifiList).sendToTarget();
				} else {
					// A null result undoes the increment, so the next attempt asks for the same
					// page.
					activity.pageNumber--;
					handler.obtainMessage(0, "emp").sendToTarget();
				}
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch (Exception e) {
			Thread.interrupted();
			e.printStackTrace();
			// Restoring the page and nulling the cache leads the load-more handler to show its
			// failure toast.
			activity.pageNumber = startPage;
			activity.cachedWifiList = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}
	}

}
