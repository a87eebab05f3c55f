/*
 * Handles the result of a retry tapped on the no-data layout, reaching the activity through the
 * retry listener's first-load handler. A list closes the dialog, hides the layout, resets
 * pageIndex to 1 and replaces goodList; "emp" closes the dialog and toasts, leaving the layout
 * visible for another tap.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsStrangeRetryHandler extends Handler {
	final NewsStrangeRetryListener retryListener;

	NewsStrangeRetryHandler(NewsStrangeRetryListener retryListener) {
		this.retryListener = retryListener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			retryListener.firstLoadHandler.strangeActivity.dismissProgressDialog();
			retryListener.firstLoadHandler.strangeActivity.noDataLayout.setVisibility(View.GONE);
			retryListener.firstLoadHandler.strangeActivity.pageIndex = 1;
			retryListener.firstLoadHandler.strangeActivity.goodList = (ArrayList<NewsItem>) msg.obj;
			retryListener.firstLoadHandler.strangeActivity.listAdapter.notifyDataSetChanged();
			retryListener.firstLoadHandler.strangeActivity.pullDownView.notifyDidRefresh(true);
		} else {
			retryListener.firstLoadHandler.strangeActivity.dismissProgressDialog();
			try {
				AppUtils.showToast(retryListener.firstLoadHandler.strangeActivity.getActivity(), "通信失败,请检查网络!", Toast.LENGTH_LONG);
			} catch (Exception s) {
			}
			retryListener.firstLoadHandler.strangeActivity.pullDownView.notifyDidRefresh(true);
		}
		// Both paths then set the load-more state: offset 1 with pageIndex 1 switches it off,
		// offset 3 keeps it on.
		if (retryListener.firstLoadHandler.strangeActivity.offset <= retryListener.firstLoadHandler.strangeActivity.pageIndex) {
			retryListener.firstLoadHandler.strangeActivity.pullDownView.setNoMoreData(true);
		} else {
			retryListener.firstLoadHandler.strangeActivity.pullDownView.setNoMoreData(false);
		}
	}
}
