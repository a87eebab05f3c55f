/*
 * Finishes a pull-to-refresh: a list replaces goodList and resets pageIndex to 1, while "emp"
 * shows a network toast and keeps the old items. Either way the refresh animation ends.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.NewsItem;

import java.util.ArrayList;

class NewsStrangeRefreshHandler extends Handler {
	final NewsStrangeRefreshListener refreshListener;

	NewsStrangeRefreshHandler(NewsStrangeRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void handleMessage(Message msg) {
		refreshListener.strangeActivity.dismissProgressDialog();
		if (!"emp".equals(msg.obj.toString())) {
			refreshListener.strangeActivity.pageIndex = 1;
			refreshListener.strangeActivity.goodList = (ArrayList<NewsItem>) msg.obj;
			refreshListener.strangeActivity.listAdapter.notifyDataSetChanged();
			refreshListener.strangeActivity.pullDownView.notifyDidRefresh(true);
		} else {
			// Toast failures are swallowed so the refresh is still ended below.
			try {
				AppUtils.showToast(refreshListener.strangeActivity.getActivity(),
						"通信失败,请检查网络!", Toast.LENGTH_LONG);
			} catch (Exception s) {
			}
			refreshListener.strangeActivity.pullDownView.notifyDidRefresh(true);
		}
		// offset, the page count as last stored, is compared with pageIndex to decide whether
		// loading more stays available.
		if (refreshListener.strangeActivity.offset <= refreshListener.strangeActivity.pageIndex) {
			refreshListener.strangeActivity.pullDownView.setNoMoreData(true);
		} else {
			refreshListener.strangeActivity.pullDownView.setNoMoreData(false);
		}
	}
}
