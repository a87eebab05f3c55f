/*
 * Shows the first-page result for MyThreadActivity on the UI thread. "emp" hides the list and
 * picks a fallback layout, while any other message becomes the threads list behind a new
 * ThreadListAdapter. The fallback depends on filteredThreads and threadType: null means a failed
 * fetch, otherwise "thread" shows myNoPostLayout and "reply" shows noDataLayout. Both paths end by
 * setting the no-more-data state from loadMode against page.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

import java.util.ArrayList;

class MyThreadHandler extends Handler {

	final MyThreadActivity activity;

	MyThreadHandler(MyThreadActivity a) {
		activity = a;

	}

	public void handleMessage(Message msg) {
		if ("emp".equals(msg.obj.toString())) {
			DialogUtil.logMessage("-----------22222", "type:"
					+ activity.threadType);
			activity.dismissProgress();
			activity.pullDownView.notifyDidLoad(false);
			activity.listLayout.setVisibility(View.GONE);
			// emptyLayout is hidden first and shown again only when filteredThreads is null.
			activity.emptyLayout.setVisibility(View.GONE);// 空布局
			if (activity.filteredThreads == null) {
				AppUtils.showToast(activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG);
				activity.emptyLayout.setVisibility(View.VISIBLE);// 空布局
			} else {
				// Both branches choose by threadType in the same way, so the test on
				// threads.get(0) does not change the outcome. A threadType other than "thread" or
				// "reply" leaves both fallback layouts untouched.
				if (activity.threads != null
						&& activity.threads.get(0) == null) {
					if (activity.threadType != null
							&& activity.threadType.equals("thread")) {
						DialogUtil.logMessage("no_thread", "no_thread");
						activity.myNoPostLayout.setVisibility(View.VISIBLE);
					} else if (activity.threadType != null
							&& activity.threadType.equals("reply")) {
						activity.noDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (activity.threadType != null
							&& activity.threadType.equals("thread")) {
						DialogUtil.logMessage("no_thread", "no_thread");
						activity.myNoPostLayout.setVisibility(View.VISIBLE);
					} else if (activity.threadType != null
							&& activity.threadType.equals("reply")) {
						activity.noDataLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			DialogUtil.logMessage("-----------11111", "type:"
					+ activity.threadType);
			activity.dismissProgress();
			// page restarts at 1 because the message carries the first page.
			activity.page = 1;
			activity.listLayout.setVisibility(View.VISIBLE);
			activity.myNoPostLayout.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.GONE);// 空布局
			// The shown list becomes msg.obj, which the load job sends as its filtered list.
			activity.threads = (ArrayList<ThreadItem>) msg.obj;
			activity.threadAdapter = activity.new ThreadListAdapter();
			activity.listView.setAdapter(activity.threadAdapter);
			activity.threadAdapter.notifyDataSetChanged();
			activity.pullDownView.notifyDidLoad(false);
		}
		// For example, loadMode 5 with page 1 keeps load-more open, while loadMode 1 closes it.
		if (activity.loadMode <= activity.page) {
			activity.pullDownView.setNoMoreData(true);
		} else {
			activity.pullDownView.setNoMoreData(false);
		}
	}
}
