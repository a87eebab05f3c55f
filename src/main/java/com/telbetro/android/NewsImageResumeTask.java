/*
 * Clears the activity's scaling flag, which lets the touch listener resume swipe and pager
 * handling.
 */
package com.telbetro.android;

class NewsImageResumeTask implements Runnable {
	final NewsImageDetailActivity.ScaleListener scaleListener;

	NewsImageResumeTask(NewsImageDetailActivity.ScaleListener scaleListener) {
		this.scaleListener = scaleListener;
	}

	public void run() {
		scaleListener.activity.scaling=false;
	}
}
