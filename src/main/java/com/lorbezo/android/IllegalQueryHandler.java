/*
 * Turns query result messages for CarIllegalActivity into UI. A what of -1 shows a network-failure
 * toast, -10 shows the first record's message, and 10 opens IllegalResListActivity with the
 * records and car number.
 */
package com.lorbezo.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class IllegalQueryHandler extends Handler {
	final CarIllegalActivity activity;
	
	IllegalQueryHandler(CarIllegalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Results are ignored unless the progress dialog is still showing.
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
			if (activity.records != null && activity.records.size() >= 1) {
				AppUtils.showToast(activity, activity.records
						.get(0).getMessage(), 2);
			}
			break;
		case 10:
			activity.dismissProgress();
			
			// Expects records to hold at least one record with a numeric count. A first-record
			// count of 0 replaces the list with null before it is sent.
			if (Integer.parseInt(activity.records.get(0)
					.getCount()) == 0) {
				activity.records = null;
			}
			Intent intent = new Intent(activity, IllegalResListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("illegal_list", activity.records);
			intent.putExtras(bundle);
			intent.putExtra("carnum", activity.area);
			intent.putExtra("isNetwork", true);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
