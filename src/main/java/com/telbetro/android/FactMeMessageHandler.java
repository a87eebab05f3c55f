/*
 * Handles the result of the initial load of the user's facts on the main thread. Code 13 rebuilds
 * the list adapter over myThreads. With data, it shows the list and sets listMode to the
 * rounded-up page count. With none, it shows a tappable no-data image that retries through
 * FactMeRetryListener. Code -1 shows a network-failure toast and the no-data layout.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.telbetro.views.FactListAdapter;

class FactMeMessageHandler extends Handler {
    final FactMeListActivity activity;
	
	FactMeMessageHandler(FactMeListActivity activity){
	  this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		
		
		switch (msg.what) {
		case 13:
			activity.dismissProgressDialog();
			activity.noDataLayout.setVisibility(View.GONE);
			activity.footerView = new FactListAdapter(activity, FactMeListActivity.imageLoader,
					activity.displayOptions, activity.myThreads, activity.threadPrefs);
			activity.listView.setAdapter(activity.footerView);
			activity.pullDownView.notifyDidLoad(false);
			if (activity.myThreads != null && activity.myThreads.size() > 0) {
				
				int allCount = Integer.parseInt(activity.myThreads.get(0).getTotalCount());
				int allMax = Integer.parseInt(activity.myThreads.get(0).getPageSize());
				// Same rounding as the loaders: 30 items at 15 per page gives exactly 2 pages,
				// while 31 would give 3.
				activity.listMode = (allCount / allMax) + ((allCount % allMax) > 0 ? 1 : 0);
				activity.noDataImage.setVisibility(View.GONE);
				activity.pullDownView.setVisibility(View.VISIBLE);
			} else {
				activity.listMode = 0;
				activity.noDataImage.setVisibility(View.VISIBLE);
				activity.pullDownView.setVisibility(View.GONE);
				activity.noDataImage.setOnClickListener(new FactMeRetryListener(this));
			}
			
			// A single page or no page at all means there is nothing further to pull in, so
			// load-more is switched off.
			if(activity.listMode<=1){
				activity.pullDownView.setNoMoreData(true);
			}
			break;
		case -1:
			activity.dismissProgressDialog();
			AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			activity.pullDownView.notifyDidLoad(false);
			activity.noDataLayout.setVisibility(View.VISIBLE);
			activity.pullDownView.setVisibility(View.GONE);
			break;
			}
  }

}
