/*
 * Links the pull-down view's gestures to the post activity. Pulling down clears appendMode and
 * runs a new RefreshTask for the post. Pulling up asks the activity to load more replies and
 * passes a fresh RefreshHandler to apply the result.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.views.PullDownView;

/**
 * 上拉下拉刷新
 *
 */
class PullDownListener implements PullDownView.RefreshListener {

	final ForumPostActivity activity;
	PullDownListener(ForumPostActivity forumPostActivity) {
		activity = forumPostActivity;
	}

	@Override
	public void onRefresh() {
		activity.appendMode = false;
		activity.refreshTask = activity.new RefreshTask();
		activity.refreshTask.execute(new String[]{"refreshPostInfo"});
	}

	@Override
	public void onLoadMore() {
		
		Handler refreshHandler = new RefreshHandler(PullDownListener.this);
		activity.loadMoreReplies(refreshHandler);
	}

}
