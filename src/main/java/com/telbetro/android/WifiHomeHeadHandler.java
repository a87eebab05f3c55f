/*
 * Runs on the handler's thread and updates WifiHomeHeadActivity from message codes. Code -1
 * reports a failed request and swaps the list for the no-data layout. Code 13 adds a wifi marker
 * overlay, builds the list adapter from activity.wifiList and sets the page count. Other codes are
 * ignored. The items come from activity fields, not from the message.
 */
package com.telbetro.android;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.telbetro.views.WifiListAdapter;

class WifiHomeHeadHandler extends Handler {
	final WifiHomeHeadActivity activity;

	WifiHomeHeadHandler(WifiHomeHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case -1:
			// 关闭网络请求进度圈
			activity.dismissProgress();
			AppUtils.showToast(activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!",
					1);
			// Tells the pull view that loading ended before it is hidden behind the no-data
			// layout.
			activity.pullDownView.notifyDidLoad(false);
			activity.noDataLayout.setVisibility(View.VISIBLE);
			activity.pullDownView.setVisibility(View.GONE);
			break;
		case 13:

			// 关闭网络请求进度圈
			activity.dismissProgress();
			Drawable marker13 = activity.getResources().getDrawable(
					R.drawable.wifi_icon);
			// Each code 13 message builds a new overlay and adds it on top of the existing ones;
			// earlier overlays are not removed here.
			activity.wifiOverlay = activity.new WifiOverlay(marker13,
					activity.mapView);
			if (activity.wifiOverlay != null
					&& activity.mapView.getOverlays() != null) {

				// 添加wifi标注图层
				activity.mapView.getOverlays().add(activity.wifiOverlay);

				activity.progressView = new WifiListAdapter(
						activity,
						WifiHomeHeadActivity.imageLoader,
						activity.displayOptions,
						activity.wifiList,
						activity.threadInfoPrefs);
				activity.listView.setAdapter(activity.progressView);
				activity.pullDownView.notifyDidLoad(false);

				// A null or empty list sets the page count to 0, which the check below treats like
				// a single page.
				if (activity.wifiList != null && activity.wifiList.size() > 0) {
					// 总的页数=总记录数/每页显示数,有余数时再加1
					int totalPage = Integer.parseInt(activity.wifiList.get(0)
							.getToken())
							/ Integer.parseInt((activity.wifiList.get(0)
									.getSessionId()))
							+ (Integer.parseInt(activity.wifiList.get(0)
									.getToken())
									% Integer.parseInt((activity.wifiList.get(
											0).getSessionId())) > 0 ? 1 : 0);
					activity.currentState = totalPage;
				} else {
					activity.currentState = 0;
				}
				// With 0 or 1 pages there is nothing more to load, so the pull view stops offering
				// load-more.
				if (activity.currentState <= 1) {
					activity.pullDownView.setNoMoreData(true);
				}
				activity.noDataLayout.setVisibility(View.GONE);
				activity.pullDownView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
