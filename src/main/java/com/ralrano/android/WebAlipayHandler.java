/*
 * Handles a payment result message such as the one WebAlipayLoader posts. Status "1" opens
 * PaySuccessActivity with the order data, any other status shows the server's message, and a null
 * result shows a network error toast. The activity is finished in every case.
 */
package com.ralrano.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;
import com.ralrano.model.BadgeRecord;

class WebAlipayHandler extends Handler {
	final WebAlipayActivity activity;
	 WebAlipayHandler(WebAlipayActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.payResult = (BadgeRecord) msg.obj;
		if (activity.payResult != null) {
			// getStatus must be non-null here; "1" is the only value treated as success.
			if (activity.payResult.getStatus().equals("1")) {
				activity.intent = new Intent(activity, PaySuccessActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderdata", activity.orderData); 
				activity.intent.putExtras(bundle);
                activity.startActivity(activity.intent);
			} else {
				UiUtils.showToast(activity, activity.payResult.getMessage(), 2);
		      }				
		} else {
			UiUtils.showToast(activity, "通信失败,请检查网络!", 2);
		}
		activity.finish();
	}

}
