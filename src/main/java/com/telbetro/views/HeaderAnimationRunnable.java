/*
 * Runnable that moves the pull view's header into its refreshing state, swapping the arrow for the
 * progress bar, and then fires the refresh listener's onRefresh.
 */
package com.telbetro.views;

import android.view.View;

import com.zenvivel.views.PullDownView;

/**
 * header动画的执行
 */
class HeaderAnimationRunnable implements Runnable {
	final PullDownView.HeaderAnimationHolder owner;

	HeaderAnimationRunnable(PullDownView.HeaderAnimationHolder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// 重置头部
		owner.pullView.prepareRefresh();
		// 清除动画并隐藏刷新箭头
		owner.pullView.headerArrow.clearAnimation();
		owner.pullView.headerArrow.setVisibility(View.INVISIBLE);
		// 显示刷新进度条
		owner.pullView.headerProgress.setVisibility(View.VISIBLE);
		// 调用下拉刷新方法
		owner.pullView.refreshListener.onRefresh();
	}
}
