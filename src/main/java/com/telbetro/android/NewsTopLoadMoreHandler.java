/*
 * Applies a load-more result on the UI thread. It appends the fetched page to goodList and decides
 * whether the footer still offers loading. On "emp", a null forumList counts as a network failure.
 * A non-null forumList means there is no further page, so loading stops.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class NewsTopLoadMoreHandler extends Handler {
	final NewsTopRefreshListener refreshListener;

	NewsTopLoadMoreHandler(NewsTopRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void handleMessage(Message msg) {
		refreshListener.activity.dismissProgressDialog();
		if (!"emp".equals(msg.obj.toString())) {// 响应整齐
			// Copies from the activity's forumList field, which the load-more work fills in before
			// it posts the message.
			for (int i = 0; i < refreshListener.activity.forumList.size(); i++) {
				refreshListener.activity.goodList
						.add(refreshListener.activity.forumList.get(i));
			}
			refreshListener.activity.listAdapter.notifyDataSetChanged();

			// offset holds the total page count. Once pageIndex reaches it, for example 3 <= 3, no
			// more data is offered; 2 <= 3 fails, so loading stays on.
			if (refreshListener.activity.offset <= refreshListener.activity.pageIndex) {
				refreshListener.activity.pullDownView.setNoMoreData(true);
			} else {
				refreshListener.activity.pullDownView
						.setNoMoreData(false);
			}
		} else {// 网络问题或者是没有下页
			// 如果ArrayList为null，表示是网络原因
			if (refreshListener.activity.forumList == null) {
				try {
					AppUtils.showToast(
							refreshListener.activity.getActivity(),
							"通信失败,请检查网络!", 1);
				} catch (Exception e) {
				}
				refreshListener.activity.listAdapter.notifyDataSetChanged();
				if (refreshListener.activity.offset <= refreshListener.activity.pageIndex) {
					refreshListener.activity.pullDownView
							.setNoMoreData(true);
				} else {
					refreshListener.activity.pullDownView
							.setNoMoreData(false);
				}

			} else {
				// 如果不为空，表示页面已经到末尾
				refreshListener.activity.listAdapter.notifyDataSetChanged();
				// This path is taken when "emp" came while forumList still held an earlier page,
				// so the footer is always closed here.
				refreshListener.activity.pullDownView.setNoMoreData(true);
			}

		}
	}
}
