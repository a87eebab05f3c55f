/*
 * Finishes a pull-to-refresh: a list replaces newsItems and resets page to 1, while "emp" only
 * ends the refresh animation and keeps the old items, with no toast.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsPeoplesRefreshHandler extends Handler {
	final NewsPeoplesRefreshListener refreshListener;

	NewsPeoplesRefreshHandler(NewsPeoplesRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void handleMessage(Message msg) {
		refreshListener.peoplesActivity.dismissProgressDialog();
		if (!"emp".equals(msg.obj.toString())) {
			refreshListener.peoplesActivity.page = 1;
			refreshListener.peoplesActivity.newsItems = (ArrayList<NewsItem>) msg.obj;
			refreshListener.peoplesActivity.newsAdapter.notifyDataSetChanged();
			refreshListener.peoplesActivity.pullDownView.notifyDidRefresh(true);
		} else {
			refreshListener.peoplesActivity.pullDownView.notifyDidRefresh(true);
		}
		// Runs on both paths with pendingCount as last stored, so with page 1 and a count of 3
		// loading more stays on, and with a count of 1 it is switched off.
		if (refreshListener.peoplesActivity.pendingCount <= refreshListener.peoplesActivity.page) {
			refreshListener.peoplesActivity.pullDownView.setNoMoreData(true);
		} else {
			refreshListener.peoplesActivity.pullDownView.setNoMoreData(false);
		}
	}
}
