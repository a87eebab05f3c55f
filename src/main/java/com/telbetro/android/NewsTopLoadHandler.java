/*
 * Gets the first-page result on the UI thread. A list fills the adapter and shows the header. The
 * "emp" marker instead shows the no-data layout and makes it clickable, so a click starts a retry.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsTopLoadHandler extends Handler {
	final NewsTopActivity activity;

	NewsTopLoadHandler(NewsTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 关闭ProgressBar
		activity.dismissProgressDialog();

		// The loader posts either the list itself or the string "emp", so comparing toString()
		// with "emp" tells success from failure.
		if (!"emp".equals(msg.obj.toString())) {
			activity.noDataLayout.setVisibility(View.GONE);
			activity.goodList = (ArrayList<NewsItem>) msg.obj;
			activity.listAdapter.notifyDataSetChanged();

			activity.pullDownView.notifyDidLoad(false);
			activity.headerView.setVisibility(View.VISIBLE);

			// 首次加载，并且offset<=1的时候直接显示没有更多数据
			if (activity.offset <= 1) {
				activity.pullDownView.setNoMoreData(true);
			}

		} else {// 网络问题...
			activity.noDataLayout.setVisibility(View.VISIBLE);
			if (!activity.refreshing)
				activity.refreshing = true;
			activity.pullDownView.notifyDidLoad(false);
			// The retry listener keeps this handler, which is its only path back to the activity.
			activity.noDataLayout
					.setOnClickListener(new NewsTopRetryListener(this));
		}
	}
}
