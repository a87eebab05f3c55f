/*
 * When run, asks the guide activity's handler to deliver message 9 after a 200 ms delay.
 */
package com.telbetro.android;

/**
 * 
 * 延时
 * 
 */
class GuideDelayRunnable implements Runnable{
	
	final GuideActivity activity;
	
	GuideDelayRunnable(final GuideActivity activity){
		this.activity=activity;
		
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessageDelayed(9, 200);
	}

}
