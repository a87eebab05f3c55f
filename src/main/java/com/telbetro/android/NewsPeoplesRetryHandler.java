/*
 * Handles the result of a retry started from the no-data view, reaching the activity through the
 * retry listener and its first-load handler. A list closes the dialog, hides the no-data view,
 * resets page to 1 and replaces newsItems; "emp" closes the dialog and toasts, leaving the no-data
 * view in place so it can be tapped again.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsPeoplesRetryHandler extends Handler {
	final NewsPeoplesRetryListener retryListener;

	NewsPeoplesRetryHandler(NewsPeoplesRetryListener retryListener) {
		this.retryListener = retryListener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			retryListener.firstLoadHandler.peoplesActivity.dismissProgressDialog();
			retryListener.firstLoadHandler.peoplesActivity.noDataView.setVisibility(View.GONE);
			retryListener.firstLoadHandler.peoplesActivity.page = 1;
			retryListener.firstLoadHandler.peoplesActivity.newsItems = (ArrayList<NewsItem>) msg.obj;
			retryListener.firstLoadHandler.peoplesActivity.newsAdapter.notifyDataSetChanged();
			retryListener.firstLoadHandler.peoplesActivity.pullDownView.notifyDidRefresh(true);
		} else {
			retryListener.firstLoadHandler.peoplesActivity.dismissProgressDialog();
			try {
				AppUtils.showToast(retryListener.firstLoadHandler.peoplesActivity.getActivity(), "通信失败,请检查网络!", Toast.LENGTH_LONG);
			} catch (Exception s) {
			}
			retryListener.firstLoadHandler.peoplesActivity.pullDownView.notifyDidRefresh(true);
		}
		// Both paths then set the load-more state: with pendingCount 3 and page 1 more pages are
		// offered, with pendingCount 1 they are not.
		if (retryListener.firstLoadHandler.peoplesActivity.pendingCount <= retryListener.firstLoadHandler.peoplesActivity.page) {
			retryListener.firstLoadHandler.peoplesActivity.pullDownView.setNoMoreData(true);
		} else {
			retryListener.firstLoadHandler.peoplesActivity.pullDownView.setNoMoreData(false);
		}
	}
}
