/*
 * Runnable that reports the PullDownView list's first visible position and visible child count to
 * the scroll-position listener, if one is set.
 */
package com.telbetro.views;

import com.zenvivel.views.PullDownView;

//位置改变事件发送执行
class PullPositionRunnable implements Runnable {
	final PullDownView pullDownView;

	PullPositionRunnable(PullDownView pullDownView) {
		this.pullDownView = pullDownView;
	}

	@Override
	public void run() {
		if (pullDownView.scrollPositionListener != null) {
			// 获取listView第一个可见项的位置
			int firstVisibleItem = pullDownView.listView
					.getFirstVisiblePosition();
			// 获取listView可见项个数
			int visibleItemCount = pullDownView.listView.getChildCount();
			// 执行位置监听器的方法
			pullDownView.scrollPositionListener.onScrollPosition(
					firstVisibleItem, visibleItemCount);
		}
	}
}
