/*
 * Pull down reloads the list through DynamicRefreshHandler; pull up loads more only when
 * loadedCount exceeds page, so 3 pages with page 3 just resets the footer through uiHandler what
 * 1.
 */
package com.zenvivel.android;

import com.zenvivel.views.PullRefreshHelper;

/**
 * 动态列表的上拉下拉监听器
 *
 */
class DynamicRefreshListener implements PullRefreshHelper.RefreshListener {
	final TabTopDynamicActivity activity;

	DynamicRefreshListener(TabTopDynamicActivity tabtopdynamicactivity) {
		activity = tabtopdynamicactivity;
	}

	@Override
	public void onRefresh(PullRefreshHelper pullrefreshhelper) {
		activity.startLoad(new DynamicRefreshHandler(this));
	}

	@Override
	public void onLoadMore(PullRefreshHelper pullrefreshhelper) {
		if(activity.loadedCount > activity.page)
			activity.startRefresh(new DynamicLoadMoreHandler(this));
		else
			activity.uiHandler.sendEmptyMessage(1);
	}
}
