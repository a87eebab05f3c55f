/*
 * Finishes a load-more request: on success it appends pendingThreads to threads and sets the
 * footer state; on emp it handles either a failure or the end of the data.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.AppUtils;

/**
 * 动态列表加载更多的消息处理器
 *
 */
class DynamicLoadMoreHandler extends Handler {
	final DynamicRefreshListener parent;

	DynamicLoadMoreHandler(DynamicRefreshListener dynamicrefreshlistener) {
		parent = dynamicrefreshlistener;
	}

	@Override
	public void handleMessage(Message tMsg) {
		if(!"emp".equals(tMsg.obj.toString())) {
			for(int i = 0; i < parent.activity.pendingThreads.size(); i++)
				parent.activity.threads.add((ThreadItem)parent.activity.pendingThreads.get(i));

			parent.activity.adapter.notifyDataSetChanged();
			// For example, loadedCount 3 with page 3 means the last page is already in, so no more
			// data is offered.
			if(parent.activity.loadedCount <= parent.activity.page)
				parent.activity.pullDownView.setNoMoreData(true);
			else
				parent.activity.pullDownView.setNoMoreData(false);
			parent.activity.listView.loading = false;
		} else {
			// A null pendingThreads marks a failed fetch; a non-null one means there are no
			// further items.
			if(parent.activity.pendingThreads == null)
				AppUtils.showToast(parent.activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			else {
				parent.activity.adapter.notifyDataSetChanged();
				parent.activity.pullDownView.setNoMoreData(true);
				parent.activity.listView.loading = false;
			}
		}
		// Sent on every path; DynamicTabHandler treats what 1 as a footer reset.
		parent.activity.uiHandler.sendEmptyMessage(1);
		
	}
}
