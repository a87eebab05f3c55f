/*
 * Receives a first-page result whose msg.obj is either a news list or the string "emp", as
 * NewsPeoplesInitTask posts. A list fills the adapter and shows the header; "emp" shows the
 * no-data view and turns it into a retry button through NewsPeoplesRetryListener.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsPeoplesFirstLoadHandler extends Handler {
	final NewsPeoplesActivity peoplesActivity;

	NewsPeoplesFirstLoadHandler(NewsPeoplesActivity activity) {
		peoplesActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		peoplesActivity.dismissProgressDialog();
		if (!"emp".equals(msg.obj.toString())) {
			peoplesActivity.noDataView.setVisibility(View.GONE);
			peoplesActivity.newsItems = (ArrayList<NewsItem>) msg.obj;
			peoplesActivity.newsAdapter.notifyDataSetChanged();
			peoplesActivity.pullDownView.notifyDidLoad(false);
			peoplesActivity.headerView.setVisibility(View.VISIBLE);
			// pendingCount holds the page count: with one page or fewer, loading more is switched
			// off, otherwise the no-more-data state is left unchanged.
			if (peoplesActivity.pendingCount <= 1) {
				peoplesActivity.pullDownView.setNoMoreData(true);
			}
		} else {
			peoplesActivity.noDataView.setVisibility(View.VISIBLE);
			// The loading flag set on an empty first load is the same flag NewsPeoplesHandler sets
			// on a -1 message.
			if (!peoplesActivity.loading) {
				peoplesActivity.loading = true;
			}
			peoplesActivity.pullDownView.notifyDidLoad(false);
			peoplesActivity.noDataView
					.setOnClickListener(new NewsPeoplesRetryListener(this));
		}
	}
}
