/*
 * Applies the payment result that arrives in the message, reached through the click listener's
 * activity. Status "1" opens PaySuccessActivity with the order data, any other status shows the
 * server's message, and a null result shows a network error toast.
 */
package com.ralrano.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;
import com.ralrano.model.BadgeRecord;

class WebAlipayResultHandler extends Handler {
	final WebAlipayClickListener holder;
	WebAlipayResultHandler(WebAlipayClickListener holder){
		this.holder=holder;
	}
	@Override
	public void handleMessage(Message msg) {
		holder.activity.payResult = (BadgeRecord) msg.obj;
		if (holder.activity.payResult != null) {
			// getStatus must be non-null here; "1" is the only value treated as success.
			if (holder.activity.payResult.getStatus().equals("1")) {
				holder.activity.intent = new Intent(holder.activity, PaySuccessActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderdata", holder.activity.orderData); 
				holder.activity.intent.putExtras(bundle);
                holder.activity.startActivity(holder.activity.intent);
			} else {
				UiUtils.showToast(holder.activity, holder.activity.payResult.getMessage(), 2);
		      }				
		} else {
			UiUtils.showToast(holder.activity, "通信失败,请检查网络!", 2);
		}
		// Runs on every path, after the success screen is started or the toast is shown.
		holder.activity.finish();
		
	}

}
