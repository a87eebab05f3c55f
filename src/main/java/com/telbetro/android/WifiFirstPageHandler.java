/*
 * Handles the result of a pull-to-refresh reload of the first wifi page. A list resets page to 1,
 * replaces wifiItems and the adapter, and rebuilds the map overlays. "emp" shows a toast and keeps
 * the old data. In both cases the refresh is marked done, the no-more-data flag is set and message
 * 0 resets the header.
 */
package com.telbetro.android;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.telbetro.views.WifiListAdapter;

import java.util.ArrayList;

class WifiFirstPageHandler extends Handler {

    final WifiHomePagingListener listener;

    WifiFirstPageHandler(WifiHomePagingListener wifiHomePagingListener) {
        listener = wifiHomePagingListener;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj is either an item list or the string "emp".
        if (!"emp".equals(message.obj.toString())) {
            listener.activity.page = 1;
            listener.activity.wifiItems = (ArrayList) message.obj;
            listener.activity.listDataView = new WifiListAdapter(listener.activity, listener.activity.imageLoader, listener.activity.displayOptions, listener.activity.wifiItems, listener.activity.threadPrefs);

            listener.activity.listView.setAdapter(listener.activity.listDataView);
            listener.activity.listDataView.notifyDataSetChanged();

            // Clearing first keeps overlays from piling up across refreshes; the location overlay
            // is re-added before the new markers.
            listener.activity.mapView.getOverlays().clear();
            listener.activity.mapView.getOverlays().add(listener.activity.myLocationOverlay);

            Drawable marker = listener.activity.getResources().getDrawable(R.drawable.wifi_icon);

            // A popup left over from the previous data is removed from the map.
            if (WifiHomeActivity.popupView != null) {
                listener.activity.mapView.removeView(WifiHomeActivity.popupView);
            }

            listener.activity.mapView.getOverlays().add(listener.activity.new WifiOverlay(marker, listener.activity.mapView));

        } else {
            AppUtils.showToast(listener.activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
        }
        listener.activity.pullDownView.notifyDidRefresh(true);
        // Example: state 3 with page 1 keeps load-more enabled; state 1 disables it.
        if (listener.activity.state <= listener.activity.page) {
            listener.activity.pullDownView.setNoMoreData(true);
        } else {
            listener.activity.pullDownView.setNoMoreData(false);
        }
        listener.activity.uiHandler.sendEmptyMessage(0);
    }
}
