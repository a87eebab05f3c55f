/*
 * Handles query result messages for IllegalCarActivity on the UI thread. It shows a toast for a
 * network failure or a server message, or opens the result list with the fetched cars and the car
 * number.
 */
package com.lorbezo.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class IllegalCarQueryHandler extends Handler {
	final IllegalCarActivity activity;
	
	IllegalCarQueryHandler(IllegalCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the progress dialog is dismissed, or when it was never shown,
		// are dropped, so a cancelled query shows nothing.
		if (activity.progressDialog == null
				|| !activity.progressDialog.isShowing()) {
			return;
		}
		switch (msg.what) {
		case -1:
			activity.dismissProgress();
			AppUtils.showToast(activity, "通信失败,请检查网络!", 1);
			break;
		case -10:
			activity.dismissProgress();
			if (activity.cars != null && activity.cars.size() >= 1) {
				AppUtils.showToast(activity, activity.cars
						.get(0).getMessage(), 2);
			}
			break;
		case 10:
			activity.dismissProgress();
			// Expects cars to hold at least one record with a numeric count. A count of 0 sends a
			// null list, so the result screen receives no records.
			if (Integer.parseInt(activity.cars.get(0).getCount()) == 0) {
				activity.cars = null;
			}
			Intent intent = new Intent(activity, IllegalResListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("illegal_list", activity.cars);
			intent.putExtras(bundle);
			// area is set by the item click before the query starts.
			intent.putExtra("carnum", activity.area);
			intent.putExtra("isNetwork", true);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
