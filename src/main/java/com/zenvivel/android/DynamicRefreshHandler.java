/*
 * Applies a pull-to-refresh result: a list resets paging to page 1 and replaces threads, while emp
 * leaves the data alone; both paths close the header and update the footer state.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

/**
 * 动态列表下拉刷新的消息处理器
 *
 */
class DynamicRefreshHandler extends Handler {
	final DynamicRefreshListener parent;

	DynamicRefreshHandler(DynamicRefreshListener dynamicrefreshlistener) {
		parent = dynamicrefreshlistener;
	}

	@Override
	public void handleMessage(Message uMsg) {
		if(!"emp".equals(uMsg.obj.toString())) {
			parent.activity.page = 1;
			parent.activity.threads = (ArrayList)uMsg.obj;
			parent.activity.adapter.notifyDataSetChanged();
			parent.activity.pullDownView.notifyDidRefresh(true);
			// Undoes the empty state that DynamicListHandler sets when the thread list was empty
			// before.
			if(parent.activity.threads != null
					&& parent.activity.threads.size() > 0 
					&& parent.activity.type != null && parent.activity.type.equals("thread")){
				parent.activity.pullDownView.setVisibility(View.VISIBLE);
				parent.activity.noFavLayout.setVisibility(View.GONE);
			}
			parent.activity.listView.loading = false;
		} else {
			// Only a null favorites list counts as a communication failure.
			if(parent.activity.favorites == null)
				AppUtils.showToast(parent.activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			parent.activity.pullDownView.notifyDidRefresh(true);
		}
		// After a successful refresh page is 1, so loadedCount 1 means no more data and 2 or more
		// leaves paging open.
		if(parent.activity.loadedCount <= parent.activity.page)
			parent.activity.pullDownView.setNoMoreData(true);
		else
			parent.activity.pullDownView.setNoMoreData(false);
		parent.activity.uiHandler.sendEmptyMessage(0);
	}
	
}
