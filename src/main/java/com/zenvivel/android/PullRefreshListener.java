/*
 * Routes the pull view's gestures to TabTopFavActivity. A pull to refresh starts a reload answered
 * by a RefreshResultHandler. Load-more starts a next-page fetch answered by a
 * LoadMoreResultHandler only while loadedCount exceeds page; otherwise it just sends message 1 to
 * uiHandler.
 */
package com.zenvivel.android;

import com.zenvivel.views.PullRefreshHelper;

class PullRefreshListener implements PullRefreshHelper.RefreshListener {

	final TabTopFavActivity activity;

	PullRefreshListener(TabTopFavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullRefreshHelper refreshHelper) {
		activity.startLoad(new RefreshResultHandler(this));
	}

	@Override
	public void onLoadMore(PullRefreshHelper refreshHelper) {
		if (activity.loadedCount > activity.page) {
			activity.startRefresh(new LoadMoreResultHandler(this));
		} else {
			activity.uiHandler.sendEmptyMessage(1);
		}
	}
}
