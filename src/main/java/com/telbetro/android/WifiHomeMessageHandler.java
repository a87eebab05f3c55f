/*
 * Handles the initial wifi list load of WifiHomeActivity. Message 13 closes the progress dialog,
 * adds a marker overlay, binds wifiItems to a new adapter, computes the page count into state and
 * shows the list. Message -1 closes the dialog, shows a toast and swaps the list for the no-data
 * layout.
 */
package com.telbetro.android;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.telbetro.views.WifiListAdapter;

class WifiHomeMessageHandler extends Handler {

    final WifiHomeActivity activity;

    WifiHomeMessageHandler(WifiHomeActivity wifiHomeActivity){
        activity=wifiHomeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 13:
                activity.dismissProgress();

                Drawable marker = activity.getResources().getDrawable(R.drawable.wifi_icon);
                activity.mapView.getOverlays().add(activity.new WifiOverlay(marker, activity.mapView));

                activity.listDataView = new WifiListAdapter(activity, activity.imageLoader, activity.displayOptions, activity.wifiItems, activity.threadPrefs);
                activity.listView.setAdapter(activity.listDataView);


                activity.pullDownView.notifyDidLoad(false);
                if (activity.wifiItems != null && activity.wifiItems.size() > 0) {
                    // state is a rounded-up page count. getToken holds the total and getSessionId
                    // the page size, both as strings. Example: total 23 with size 10 gives 2, plus
                    // 1 for the remainder, so 3.
                    int totalPages = Integer.parseInt(activity.wifiItems.get(0).getToken());
                    int totalSizes = Integer.parseInt(activity.wifiItems.get(0).getSessionId());
                    activity.state = (totalPages / totalSizes) + ((totalPages % totalSizes) > 0 ? 1 : 0);
                } else {
                    activity.state = 0;
                }
                // One page, or none (an empty list gives 0), means there is nothing more to load,
                // so load-more is turned off.
                if (activity.state <= 1) {
                    activity.pullDownView.setNoMoreData(true);
                }
                activity.nodateLayout.setVisibility(View.GONE);
                activity.pullDownView.setVisibility(View.VISIBLE);
                // Clears the list view's loading flag once the data is bound.
                activity.listView.loading = false;
                break;

            case -1:
                activity.dismissProgress();
                AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
                activity.pullDownView.notifyDidLoad(false);
                activity.nodateLayout.setVisibility(View.VISIBLE);
                activity.pullDownView.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }
}
