/*
 * Receives a first-page result whose msg.obj is either a list, stored as goodList and shown with
 * the header, or the string "emp", which shows the no-data layout and turns it into a retry button
 * through NewsStrangeRetryListener.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsStrangeFirstLoadHandler extends Handler {
	final NewsStrangeActivity strangeActivity;

	NewsStrangeFirstLoadHandler(NewsStrangeActivity activity) {
		strangeActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			strangeActivity.dismissProgressDialog();
			strangeActivity.noDataLayout.setVisibility(View.GONE);
			strangeActivity.goodList = (ArrayList<NewsItem>) msg.obj;
			strangeActivity.listAdapter.notifyDataSetChanged();
			strangeActivity.pullDownView.notifyDidLoad(false);
			strangeActivity.headerView.setVisibility(View.VISIBLE);
			// offset holds the page count here, so one page or fewer switches loading more off.
			if (strangeActivity.offset <= 1) {
				strangeActivity.pullDownView.setNoMoreData(true);
			}
		} else {
			strangeActivity.noDataLayout.setVisibility(View.VISIBLE);
			strangeActivity.dismissProgressDialog();
			// refreshing is shared with NewsStrangeHandler, whose -1 toast is skipped once it is
			// true.
			if (!strangeActivity.refreshing) {
				strangeActivity.refreshing = true;
			}
			strangeActivity.pullDownView.notifyDidLoad(false);
			strangeActivity.noDataLayout
					.setOnClickListener(new NewsStrangeRetryListener(this));
		}
	}
}
