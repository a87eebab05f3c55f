/*
 * Listener with empty onRefresh and onLoadMore, used so a PullDownView can call its refresh
 * listener when nothing else is set.
 */
package com.telbetro.views;

import com.zenvivel.views.PullDownView;

// 下拉监听器的空实现
class PullDownListenerAdapter implements PullDownView.RefreshListener {
	final PullDownView pullDownView;

	PullDownListenerAdapter(PullDownView pullDownView) {
		this.pullDownView = pullDownView;
	}

	@Override
	public void onRefresh() {
		// ignore
	}

	@Override
	public void onLoadMore() {
		// ignore
	}
}
