/*
 * Pull down calls onTabClicked on the home activity; pull up has no paging here and only sends
 * what 1 to uiHandler.
 */
package com.zenvivel.android;

import com.zenvivel.views.PullRefreshHelper;

/**
 * 用户信息界面的上拉下拉监听器
 *
 */
class MyHomeRefreshListener implements PullRefreshHelper.RefreshListener {
	final TabMyHomeActivity activity;

	MyHomeRefreshListener(TabMyHomeActivity tabMyHomeActivity) {
		activity = tabMyHomeActivity;
	}

	@Override
	public void onRefresh(PullRefreshHelper pullrefreshhelper) {
		activity.onTabClicked();
	}

	@Override
	public void onLoadMore(PullRefreshHelper pullrefreshhelper) {
		activity.uiHandler.sendEmptyMessage(1);
	}
}
