/*
 * Ends a pull-to-refresh on the UI thread. A list result replaces goodList and resets paging to
 * page 1. A failure keeps the old list and shows a toast. Both paths close the refresh state, set
 * the footer and dismiss the progress dialog.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.model.NewsItem;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class NewsTopRefreshHandler extends Handler {
	final NewsTopRefreshListener refreshListener;

	NewsTopRefreshHandler(NewsTopRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			refreshListener.activity.pageIndex = 1;
			refreshListener.activity.goodList = (ArrayList<NewsItem>) msg.obj;
			refreshListener.activity.listAdapter.notifyDataSetChanged();
			refreshListener.activity.pullDownView.notifyDidRefresh(true);
		} else {// 网络问题
			try {
				AppUtils.showToast(
						refreshListener.activity.getActivity(), "通信失败,请检查网络!",
						1);
			} catch (Exception e) {
			}
			refreshListener.activity.pullDownView.notifyDidRefresh(true);
		}

		// Runs after either branch, so the footer compares offset with the pageIndex that may have
		// just been reset. With offset 1 and pageIndex 1 there is no more data; with offset 4
		// loading stays on.
		if (refreshListener.activity.offset <= refreshListener.activity.pageIndex) {
			refreshListener.activity.pullDownView.setNoMoreData(true);
		} else {
			refreshListener.activity.pullDownView.setNoMoreData(false);
		}

		refreshListener.activity.dismissProgressDialog();
	}

}
