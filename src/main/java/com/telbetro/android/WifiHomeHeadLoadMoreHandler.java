/*
 * Applies a load-more result on the handler's thread. A list message appends the items to
 * wifiList, refreshes the adapter, updates the no-more-data flag and adds another wifi overlay. An
 * "emp" message only refreshes the adapter and sets that flag, showing a toast when the cache is
 * null.
 */
package com.telbetro.android;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class WifiHomeHeadLoadMoreHandler extends Handler {
	final WifiHomeHeadPullListener listener;

	WifiHomeHeadLoadMoreHandler(WifiHomeHeadPullListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			// Items are copied from cachedWifiList, not from msg.obj. WifiHomeHeadNextPageRunnable
			// posts that same list as msg.obj.
			for (int i = 0; i < listener.activity.cachedWifiList.size(); i++) {
				listener.activity.wifiList.add(listener.activity.cachedWifiList.get(i));
			}
			listener.activity.progressView.notifyDataSetChanged();
			// currentState is the total page count and pageNumber is the last loaded page. For
			// example, 3 pages with page 3 loaded stops load-more, while page 2 loaded keeps it
			// on.
			if (listener.activity.currentState <= listener.activity.pageNumber) {
				listener.activity.pullDownView.setNoMoreData(true);
			} else {
				listener.activity.pullDownView.setNoMoreData(false);
			}
			Drawable marker13 = listener.activity.getResources().getDrawable(
					R.drawable.wifi_icon);
			listener.activity.wifiOverlay = listener.activity.new WifiOverlay(marker13,listener.activity.mapView);
			if (listener.activity.wifiOverlay != null
					&& listener.activity.mapView
							.getOverlays() != null) {
				// 添加wifi标注图层
				listener.activity.mapView.getOverlays()
						.add(listener.activity.wifiOverlay);
			}
		} else {
			// A null cache follows a null fetch or an exception, so a toast is shown and the flag
			// follows the page counts. With a non-null cache, "emp" is treated as the end of the
			// data.
			if (listener.activity.cachedWifiList == null) {
				AppUtils.showToast(listener.activity,
						"\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", 1);
				listener.activity.progressView.notifyDataSetChanged();
				if (listener.activity.currentState <= listener.activity.pageNumber) {
					listener.activity.pullDownView.setNoMoreData(true);
				} else {
					listener.activity.pullDownView.setNoMoreData(false);
				}
			} else {
				listener.activity.progressView.notifyDataSetChanged();
				listener.activity.pullDownView.setNoMoreData(true);
			}
		}
	}
}
