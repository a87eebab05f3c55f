/*
 * Background task that loads the first listing, coupons or orders according to listMode, for the
 * page given in pageText, and posts the resulting list to the handler. Failures are only logged,
 * so the message then carries whatever list field the activity holds, which may be an earlier
 * value or null.
 */
package com.ralrano.android;

import android.os.Handler;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.CommonUtils;

class OrderDataLoader implements Runnable {
	private final Handler handler;
	final  OrderListActivity activity;
	OrderDataLoader(OrderListActivity activity,Handler handler){
		this.activity=activity;
		this.handler=handler;
	}
	@Override
	public void run() {
		try {
			CommonUtils.logMessage("initArrays", "initArrays");
			if(activity.listMode.equals("nouse")){
				activity.couponList=ApiJsonParser.getMyTuanByCoupon(activity.uid, activity.listMode, activity.pageText);
			}else{
			    activity.orderList=ApiJsonParser.getMyTuanByOrder(activity.uid, activity.listMode, activity.pageText);
			}
		} catch (Exception e) {
			Thread.interrupted();
			e.printStackTrace();				
		}
		// Posts even after an exception, so the receiving handler runs in every case.
		if(activity.listMode.equals("nouse")){
			 handler.obtainMessage(0,activity.couponList).sendToTarget();
		}else{
		     handler.obtainMessage(0, activity.orderList).sendToTarget();
		}
	}

}
