/*
 * Pull down runs ProfileLoadTask with getmyhome and points activity.handler at a
 * MyMessageRefreshHandler2; pull up has no paging and only sends what 1 to uiHandler.
 */
package com.zenvivel.android;

import com.zenvivel.views.PullRefreshHelper;

/**
 * 用户个人消息的上拉下拉监听器
 *
 */
class MyMessageRefreshListener implements PullRefreshHelper.RefreshListener {
	final TabMyMessageActivity activity;

	MyMessageRefreshListener(TabMyMessageActivity tabMyMessageActivity) {
		activity = tabMyMessageActivity;
	}

	@Override
	public void onRefresh(PullRefreshHelper pullrefreshhelper) {
		activity.new ProfileLoadTask().execute(new String[] {
			"getmyhome"
		});
		activity.handler = new MyMessageRefreshHandler2(this);
	}

	@Override
	public void onLoadMore(PullRefreshHelper pullrefreshhelper) {
		activity.uiHandler.sendEmptyMessage(1);
	}
}
