/*
 * Applies a pull-to-refresh result on the UI thread. A list message replaces factList, resets
 * currentPage to 1 and installs a new FactListAdapter. "emp" only shows a failure toast and keeps
 * the old list.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.AppUtils;
import com.telbetro.views.FactListAdapter;

import java.util.ArrayList;

class MyHomeFactRefreshHandler extends Handler{
    
	final MyHomeFactPullListener listener;

	MyHomeFactRefreshHandler(MyHomeFactPullListener l){
		listener = l;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if("emp".equals(msg.obj.toString())){
			AppUtils.showToast(listener.activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG);
		} else {
			// Refreshed data restarts paging at page 1.
			listener.activity.currentPage = 1;
			listener.activity.factList = (ArrayList<ThreadItem>) msg.obj;
			listener.activity.factAdapter = new FactListAdapter(listener.activity,
					MyHomeFactActivity.imageLoader,
					listener.activity.displayOptions,
					listener.activity.factList,
					listener.activity.prefs);
            listener.activity.listView.setAdapter(listener.activity.factAdapter);
		    listener.activity.factAdapter.notifyDataSetChanged();
		}
		// 加载完成后，需将加载更多视图的状态恢复原样
		listener.activity.pullDownView.notifyDidRefresh(true);
		
		// loadMode is not set here; the last stored value is used. For example, loadMode 1 with
		// currentPage 1 keeps load-more off.
		if (listener.activity.loadMode <= listener.activity.currentPage) {
			listener.activity.pullDownView.setNoMoreData(true);
		} else {
			listener.activity.pullDownView.setNoMoreData(false);
		}
	}
}
