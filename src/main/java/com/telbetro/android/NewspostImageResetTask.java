/*
 * Clears isScaling so that, after a zoom, the touch listener again passes events to the gesture
 * detector and allows swipes.
 */
package com.telbetro.android;

class NewspostImageResetTask implements Runnable {
	final NewspostImageActivity.ScaleListener adapter;

	NewspostImageResetTask(NewspostImageActivity.ScaleListener adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// 防止放大或缩小还没执行完成的时候执行左右滑动
		// 这里使用一个简单的“锁”来解决这个问题
		adapter.activity.isScaling = false;
	}

}
