/*
 * Finishes a load-more step for goodList: on a list it appends extraGoodList and sets the
 * load-more state by comparing offset, the page count, with pageIndex. On "emp" a null
 * extraGoodList means the fetch failed, so it toasts, while a non-null one means the last page was
 * passed.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class NewsStrangeLoadMoreHandler extends Handler {
	final NewsStrangeRefreshListener refreshListener;

	NewsStrangeLoadMoreHandler(NewsStrangeRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void handleMessage(Message msg) {
		refreshListener.strangeActivity.dismissProgressDialog();
		if (!"emp".equals(msg.obj.toString())) {
			// Items come from extraGoodList, the same list the task posted; msg.obj is only tested
			// for "emp".
			for (int i = 0; i < refreshListener.strangeActivity.extraGoodList
					.size(); i++) {
				refreshListener.strangeActivity.goodList
						.add(refreshListener.strangeActivity.extraGoodList
								.get(i));
			}
			refreshListener.strangeActivity.listAdapter.notifyDataSetChanged();
			if (refreshListener.strangeActivity.offset <= refreshListener.strangeActivity.pageIndex) {
				refreshListener.strangeActivity.pullDownView.setNoMoreData(true);
			} else {
				refreshListener.strangeActivity.pullDownView.setNoMoreData(false);
			}
		} else {
			if (refreshListener.strangeActivity.extraGoodList == null) {
				try {
					AppUtils.showToast(refreshListener.strangeActivity
							.getActivity(), "通信失败,请检查网络!", Toast.LENGTH_LONG);
				} catch (Exception s) {
				}
				refreshListener.strangeActivity.listAdapter
						.notifyDataSetChanged();
				// With offset 3 and pageIndex 2 loading more stays on; at pageIndex 3 it is
				// switched off.
				if (refreshListener.strangeActivity.offset <= refreshListener.strangeActivity.pageIndex) {
					refreshListener.strangeActivity.pullDownView
							.setNoMoreData(true);
				} else {
					refreshListener.strangeActivity.pullDownView
							.setNoMoreData(false);
				}
			} else {
				refreshListener.strangeActivity.listAdapter
						.notifyDataSetChanged();
				refreshListener.strangeActivity.pullDownView.setNoMoreData(true);
			}
		}
	}
}
