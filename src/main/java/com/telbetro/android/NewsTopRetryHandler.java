/*
 * Handles the result of a retry started from the no-data layout. A list hides that layout, resets
 * paging to page 1 and replaces goodList, while "emp" shows a network toast. Both paths dismiss
 * the progress dialog, close the refresh state and then set the footer.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.model.NewsItem;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class NewsTopRetryHandler extends Handler {
	/**
	 * The activity is reached through retryListener.loadHandler.activity, because this handler
	 * holds only the listener.
	 */
	final NewsTopRetryListener retryListener;

	NewsTopRetryHandler(NewsTopRetryListener retryListener) {
		this.retryListener = retryListener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {

			// 关闭ProgressBar
			retryListener.loadHandler.activity.dismissProgressDialog();
			retryListener.loadHandler.activity.noDataLayout
					.setVisibility(View.GONE);

			retryListener.loadHandler.activity.pageIndex = 1;
			retryListener.loadHandler.activity.goodList = (ArrayList<NewsItem>) msg.obj;
			retryListener.loadHandler.activity.listAdapter
					.notifyDataSetChanged();
			retryListener.loadHandler.activity.pullDownView
					.notifyDidRefresh(true);
		} else {
			// 关闭ProgressBar
			retryListener.loadHandler.activity.dismissProgressDialog();

			try {
				AppUtils.showToast(
						retryListener.loadHandler.activity.getActivity(),
						"通信失败,请检查网络!", 1);
			} catch (Exception e) {
			}
			retryListener.loadHandler.activity.pullDownView
					.notifyDidRefresh(true);
			
		}
		// Same footer rule as the other handlers. For example, offset 2 with pageIndex 1 keeps
		// load-more on, and offset 1 turns it off.
		if (retryListener.loadHandler.activity.offset <= retryListener.loadHandler.activity.pageIndex) {
			retryListener.loadHandler.activity.pullDownView
					.setNoMoreData(true);
		} else {
			retryListener.loadHandler.activity.pullDownView
					.setNoMoreData(false);
		}

	}

}
