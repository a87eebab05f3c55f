/*
 * Background task that fetches wifi shops near the activity's longitude and latitude text,
 * filtered by keyword, and posts the result to the given handler. A non-empty list is stored in
 * wifiItems, state is set to the page count and the list is sent as message 0. A null or empty
 * result, or any exception, sends "emp" instead.
 */
package com.telbetro.android;

import android.os.Handler;

import com.telbetro.api.ApiParser;

import java.util.ArrayList;

class WifiLoadRunnable implements Runnable {
    final WifiHomeActivity activity;
    private final Handler handler;

    WifiLoadRunnable(WifiHomeActivity wifiHomeActivity, Handler paramHandler) {
        activity = wifiHomeActivity;
        handler = paramHandler;
    }

    @Override
    public void run() {
        try {

            ArrayList list = ApiParser.getWifiShops(activity.longitudeText, activity.latitudeText, "", "", "", activity.keyword);

            if (list != null && list.size() > 0) {
                activity.wifiItems = list;
                int totalPages = Integer.parseInt(activity.wifiItems.get(0).getToken());
                int totalSizes = Integer.parseInt(activity.wifiItems.get(0).getSessionId());
                // The page count is rounded up from the total and the page size. For example, 20
                // items at 10 per page gives 2 and 21 gives 3.
                activity.state = (totalPages / totalSizes) + ((totalPages % totalSizes) > 0 ? 1 : 0);
                handler.obtainMessage(0, activity.wifiItems).sendToTarget();
            } else {
                handler.obtainMessage(0, "emp").sendToTarget();
            }

        } catch (Exception e) {
            // Clears the interrupt flag. On any exception "emp" is posted.
            Thread.interrupted();
            e.printStackTrace();
            handler.obtainMessage(0, "emp").sendToTarget();
        }
    }
}
