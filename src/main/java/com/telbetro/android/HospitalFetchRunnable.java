package com.telbetro.android;

import android.os.Handler;

import com.telbetro.api.ApiParser;

/**
 * 
 * 获取数据Runnable Runnable方式获取数据
 * 
 */
class HospitalFetchRunnable implements Runnable{
	
	private final Handler handler;
	
	final HospitalActivity activity;
	
	HospitalFetchRunnable(final HospitalActivity activity,final Handler handler){
		this.activity=activity;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		try {
					activity.hospitalList=ApiParser.getHospitals("","1");
	         }catch (Exception e) {  
	         Thread.interrupted();
	         e.printStackTrace();
	       }
	   // Sends even after a failure, so the handler receives whatever hospitalList holds at that
	   // point, possibly null, as message 0.
	   this.handler.obtainMessage( 0, activity.hospitalList).sendToTarget();
	}

}
