package com.telbetro.android;

import android.os.Handler;

import com.telbetro.api.ApiParser;

import java.util.ArrayList;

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
		ArrayList list = null;
		try {
					list=ApiParser.getHospitals("","1");
	         }catch (Exception e) {  
	         Thread.interrupted();
	         e.printStackTrace();
	       }
	   // Sends even after a failure (null), as message 0; the handler puts the list on the screen,
	   // on the main thread.
	   this.handler.obtainMessage( 0, list).sendToTarget();
	}

}
