/*
 * Applies the first-page result for MyHomeFactActivity on the UI thread. Code 13 rebuilds the
 * FactListAdapter over factList, derives the page count into loadMode and chooses between the list
 * and the empty image. Code -1 shows a network-failure toast and the no-data layout, and other
 * codes are ignored.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.telbetro.views.FactListAdapter;

class MyHomeFactHandler extends Handler{
	
	final MyHomeFactActivity activity;
	
	MyHomeFactHandler(MyHomeFactActivity a){
		activity = a;
		
	}
    
	public void handleMessage(Message msg){
		switch(msg.what){
		case 13:
			activity.dismissProgressDialog();
			activity.noDataLayout.setVisibility(View.GONE);
			// The adapter is rebuilt on each code 13 so it wraps whatever list factList now holds.
			activity.factAdapter = new FactListAdapter(activity,MyHomeFactActivity.imageLoader,activity.displayOptions,activity.factList,activity.prefs);  
			activity.listView.setAdapter(activity.factAdapter);
			activity.pullDownView.notifyDidLoad(false);
			if (activity.factList != null && activity.factList.size() > 0) {
				// The page count is total divided by page size, rounded up, using values from the
				// first item. For example, total 35 at page size 10 gives 3 remainder 5, so
				// loadMode becomes 4; total 30 gives exactly 3.
				int m = Integer.parseInt(activity.factList.get(0).getTotalCount());
				int n = Integer.parseInt(activity.factList.get(0).getPageSize());
				int pages = m/n;
				int left = m%n;
				activity.loadMode = (left > 0) ? pages+1:pages;
				activity.noDataImage.setVisibility(View.GONE);
				activity.pullDownView.setVisibility(View.VISIBLE);
			} else {
				// A null or empty list counts as zero pages, and the empty image becomes a retry
				// button through MyHomeFactRetryListener.
				activity.loadMode = 0;
				activity.noDataImage.setVisibility(View.VISIBLE);
				activity.pullDownView.setVisibility(View.GONE);
				activity.noDataImage.setOnClickListener(new MyHomeFactRetryListener(this));
			}
			
			// With one page or none, loading more is switched off.
			if (activity.loadMode <= 1) {
				activity.pullDownView.setNoMoreData(true);
			}
			break;
		case -1:
			activity.dismissProgressDialog();
			AppUtils.showToast(activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG);
			activity.pullDownView.notifyDidLoad(false);
			activity.noDataLayout.setVisibility(View.VISIBLE);
			activity.pullDownView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
