/*
 * Applies a first-page result message to TabTopFavActivity. A list becomes favThreads, the pull
 * view finishes loading and loses its more-data state when there is at most one page. The emp
 * marker shows the empty layout that matches type, but only when nothing is shown yet.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

class ListLoadHandler extends Handler {
	
	final TabTopFavActivity activity;

	ListLoadHandler(TabTopFavActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be non-null, since toString is called on it.
		if (!"emp".equals(msg.obj.toString())) {
			activity.favThreads = (ArrayList<ThreadItem>) msg.obj;
			activity.adapter.notifyDataSetChanged();
			activity.pullDownView.notifyDidLoad(false);
			// loadedCount holds the page total, so a total of 1 or 0 leaves nothing more to load.
			if (activity.loadedCount <= 1) {
				activity.pullDownView.setNoMoreData(true);
			}
			activity.listView.loading = false;
		} else {
			if (activity.favThreads == null
					|| activity.favThreads.size() == 0) {
				if (activity.type != null && activity.type.equals("thread")) {
					activity.pullDownView.setVisibility(View.GONE);
					activity.noPostLayout.setVisibility(View.VISIBLE);
					if (activity.isOther) {
						activity.goPostButton.setVisibility(View.GONE);
					}
				} else if (activity.type != null
						&& activity.type.equals("reply")) {
					activity.pullDownView.setVisibility(View.GONE);
					activity.noDataLayout.setVisibility(View.VISIBLE);
				}
				// pending being null is taken as a failed fetch and shown as a network error.
				if (activity.pending == null) {
					AppUtils.showToast(activity, "通信失败,请检查网络!",
							1);
				}
			}
			activity.pullDownView.notifyDidLoad(false);
		}
	}
}
