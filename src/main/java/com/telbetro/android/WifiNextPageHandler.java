/*
 * Handles the result of a load-more request on the wifi list. A list result appends listItems to
 * wifiItems, refreshes the adapter, sets the no-more-data flag and adds a marker overlay. An "emp"
 * result shows a toast when listItems is null and otherwise ends paging. Message 1 to uiHandler
 * always follows.
 */
package com.telbetro.android;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class WifiNextPageHandler extends Handler {

    final WifiHomePagingListener listener;

    WifiNextPageHandler(WifiHomePagingListener wifiHomePagingListener) {
        listener = wifiHomePagingListener;
    }

    @Override
    public void handleMessage(Message message) {

        if (!"emp".equals(message.obj.toString())) {

            // Items are copied from listItems, not from message.obj, so listItems must hold the
            // new page before this message arrives.
            for (int x = 0; x < listener.activity.listItems.size(); x++) {
                listener.activity.wifiItems.add(listener.activity.listItems.get(x));
            }

            listener.activity.listDataView.notifyDataSetChanged();
            if (listener.activity.state <= listener.activity.page) {
                listener.activity.pullDownView.setNoMoreData(true);
            } else {
                listener.activity.pullDownView.setNoMoreData(false);
            }
            listener.activity.listView.loading = false;


            Drawable marker = listener.activity.getResources().getDrawable(R.drawable.wifi_icon);
            listener.activity.mapView.getOverlays().add(listener.activity.new WifiOverlay(marker, listener.activity.mapView));
        } else {
            // A null listItems is read as a failed request; a non-null one is read as the end of
            // the data.
            if (listener.activity.listItems == null) {
                AppUtils.showToast(listener.activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
            } else {
                listener.activity.listDataView.notifyDataSetChanged();
                listener.activity.pullDownView.setNoMoreData(true);
                listener.activity.listView.loading = false;
            }
        }

        // Sent on every path, so the footer animation ends after both success and failure.
        listener.activity.uiHandler.sendEmptyMessage(1);
    }
}
