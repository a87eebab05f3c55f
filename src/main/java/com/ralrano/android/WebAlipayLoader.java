/*
 * Background task that asks the API for the payment result of the activity's order and posts it to
 * the handler. On failure the message carries whatever payResult already held, possibly null.
 */
package com.ralrano.android;

import android.os.Handler;

import com.lorrelia.android.api.ApiJsonParser;

class WebAlipayLoader implements Runnable {
	final WebAlipayActivity activity;
	private final Handler handler;

	 WebAlipayLoader(WebAlipayActivity activity,Handler handler){
        this.activity=activity;
        this.handler=handler;		
	}
	@Override
	public void run() {
		try {
			activity.payResult = ApiJsonParser.alipayReturn(activity.uid,activity.orderId);
		} catch (Exception e) {
			Thread.interrupted();
			e.printStackTrace();
		}
		handler.obtainMessage(0,activity.payResult).sendToTarget();
	}

}
