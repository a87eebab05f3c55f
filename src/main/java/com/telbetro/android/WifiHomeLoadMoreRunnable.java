/*
 * Load-more for WifiHomeActivity on a background thread. It waits 2 seconds, advances
 * activity.page and recomputes the page count from the first item of wifiItems into
 * activity.state. If that page exists, it fetches it into activity.listItems. The handler gets the
 * list with what 0, or "emp" when past the last page, on a null fetch, or on any exception.
 */
package com.telbetro.android;

import android.os.Handler;

import com.telbetro.api.ApiParser;

class WifiHomeLoadMoreRunnable implements Runnable {
	final WifiHomeActivity activity;
	private final Handler handler;

	WifiHomeLoadMoreRunnable(WifiHomeActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Kept so the catch block can undo the page increment.
		int startPage = activity.page;
		try {
			Thread.sleep(2000);
			activity.page++;
			// 总的页数=总记录数/每页显示数,有余数时再加1
			int totalPage = Integer.parseInt(activity.wifiItems.get(0).getToken())
					/ Integer.parseInt((activity.wifiItems.get(0).getSessionId())) + (Integer.parseInt(activity.wifiItems.get(0).getToken()) % Integer.parseInt((activity.wifiItems.get(0).getSessionId())) > 0 ? 1 : 0);
			activity.state = totalPage;
			// For example, token 25 and sessionId 10 give 25/10 + 1 = 3 pages, so page 3 is
			// fetched and page 4 posts "emp".
			if (totalPage >= activity.page) {
				// Coordinates come from longitudeText and latitudeText, and the page number goes
				// as a string in the last argument.
				activity.listItems = ApiParser.getWifiShops(activity.longitudeText, activity.latitudeText, "", "", "", activity.page + "");
				if (activity.listItems != null) {
					handler.obtainMessage(0, activity.listItems).sendToTarget();
				} else {
					// Undoes the increment on a null result, so the next attempt asks for the same
					// page.
					activity.page--;
					handler.obtainMessage(0, "emp").sendToTarget();
				}
			} else {
				handler.obtainMessage(0, "emp").sendToTarget();
			}
		} catch (Exception e) {
			// Clears the interrupt flag. Any exception, such as a parse error or sessionId "0",
			// restores page and posts "emp".
			Thread.interrupted();
			e.printStackTrace();
			activity.page = startPage;
			activity.listItems = null;
			handler.obtainMessage(0, "emp").sendToTarget();
		}

	}

}
