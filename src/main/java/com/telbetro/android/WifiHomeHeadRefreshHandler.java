/*
 * Applies a pull-to-refresh result on the handler's thread. A list in msg.obj replaces wifiList,
 * resets pageNumber to 1, rebuilds the adapter and redraws the map with the location overlay plus
 * a new wifi overlay. "emp" shows a toast and keeps the old data. Both outcomes end the refresh
 * and set the no-more-data flag from currentState and pageNumber.
 */
package com.telbetro.android;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.telbetro.cinema.MemberInfo;
import com.telbetro.views.WifiListAdapter;

import java.util.ArrayList;

class WifiHomeHeadRefreshHandler extends Handler {
	final WifiHomeHeadPullListener listener;

	WifiHomeHeadRefreshHandler(WifiHomeHeadPullListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must not be null, because toString is called on it to test for the "emp" marker.
		if (!"emp".equals(msg.obj.toString())) {
			listener.activity.pageNumber = 1;
			// The unchecked cast assumes that any object other than "emp" is the MemberInfo list.
			listener.activity.wifiList = (ArrayList<MemberInfo>) msg.obj;
			listener.activity.progressView = new WifiListAdapter(
					listener.activity,
					WifiHomeHeadActivity.imageLoader,
					listener.activity.displayOptions,
					listener.activity.wifiList,
					listener.activity.threadInfoPrefs);
			listener.activity.listView.setAdapter(listener.activity.progressView);
			listener.activity.progressView.notifyDataSetChanged();
			Drawable marker13 = listener.activity.getResources().getDrawable(
					R.drawable.wifi_icon);
			listener.activity.wifiOverlay = listener.activity.new WifiOverlay(marker13,listener.activity.mapView);
			if (listener.activity.wifiOverlay != null
					&& listener.activity.mapView
							.getOverlays() != null) {
				// Clearing every overlay and removing the static popup view drops earlier markers.
				// The location overlay and then the wifi overlay are added back afterwards.
				listener.activity.mapView.getOverlays()
						.clear();
				if (WifiHomeHeadActivity.popupView != null) {
					listener.activity.mapView
							.removeView(WifiHomeHeadActivity.popupView);
				}
				listener.activity.mapView
						.getOverlays()
						.add(listener.activity.locationOverlay);
				listener.activity.locationOverlay
						.enableCompass();
				listener.activity
						.setLocationMarker(listener.activity
								.getResources()
								.getDrawable(R.drawable.icon_geo));

				// 添加wifi标注图层
				listener.activity.mapView.getOverlays()
						.add(listener.activity.wifiOverlay);
				listener.activity.mapView.refresh();
			}
		} else {
			AppUtils.showToast(listener.activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!",
					1);
		}
		listener.activity.pullDownView.notifyDidRefresh(true);
		// For example, currentState 1 after a refresh to page 1 disables load-more, and
		// currentState 3 enables it; this handler does not set currentState.
		if (listener.activity.currentState <= listener.activity.pageNumber) {
			listener.activity.pullDownView.setNoMoreData(true);
		} else {
			listener.activity.pullDownView.setNoMoreData(false);
		}
	}
}
