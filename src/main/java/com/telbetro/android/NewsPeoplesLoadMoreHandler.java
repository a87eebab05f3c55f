/*
 * Finishes a load-more step: on a list it appends the activity's extraNewsItems to newsItems and
 * refreshes the adapter; on "emp" it tells a failed fetch (extraNewsItems null, with a toast) from
 * a page past the end. The no-more-data state comes from comparing the page count with the current
 * page.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class NewsPeoplesLoadMoreHandler extends Handler {
	final NewsPeoplesRefreshListener refreshListener;

	NewsPeoplesLoadMoreHandler(NewsPeoplesRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void handleMessage(Message msg) {
		refreshListener.peoplesActivity.dismissProgressDialog();
		if (!"emp".equals(msg.obj.toString())) {
			// The appended items are read from extraNewsItems, the same list the task posted;
			// msg.obj is only tested for "emp".
			for (int i = 0; i < refreshListener.peoplesActivity.extraNewsItems
					.size(); i++) {
				refreshListener.peoplesActivity.newsItems
						.add(refreshListener.peoplesActivity.extraNewsItems
								.get(i));
			}
			refreshListener.peoplesActivity.newsAdapter.notifyDataSetChanged();
			if (refreshListener.peoplesActivity.pendingCount <= refreshListener.peoplesActivity.page) {
				refreshListener.peoplesActivity.pullDownView.setNoMoreData(true);
			} else {
				refreshListener.peoplesActivity.pullDownView.setNoMoreData(false);
			}
		} else {
			if (refreshListener.peoplesActivity.extraNewsItems == null) {
				try {
					AppUtils.showToast(refreshListener.peoplesActivity
							.getActivity(), "通信失败,请检查网络!", Toast.LENGTH_LONG);
				} catch (Exception s) {
				}
				refreshListener.peoplesActivity.newsAdapter
						.notifyDataSetChanged();
				if (refreshListener.peoplesActivity.pendingCount <= refreshListener.peoplesActivity.page) {
					refreshListener.peoplesActivity.pullDownView
							.setNoMoreData(true);
				} else {
					refreshListener.peoplesActivity.pullDownView
							.setNoMoreData(false);
				}
			} else {
				// A non-null extraNewsItems with "emp" means the next page was past the page
				// count, so loading more is switched off without a toast.
				refreshListener.peoplesActivity.newsAdapter
						.notifyDataSetChanged();
				refreshListener.peoplesActivity.pullDownView.setNoMoreData(true);
			}
		}
	}
}
