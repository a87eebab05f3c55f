/*
 * Applies a pull-to-refresh result on the main thread. Any payload other than "emp" is taken as
 * the new ArrayList of ThreadItem; it resets pageIndex to 1 and replaces the list adapter. "emp"
 * only shows a network-failure toast.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ThreadItem;
import com.telbetro.views.FactListAdapter;

import java.util.ArrayList;

class FactMeRefreshHandler extends Handler {
    final FactMePullListener owner;
	
	FactMeRefreshHandler(FactMePullListener owner){
	  this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {

		if (!"emp".equals(msg.obj.toString())) {
			owner.activity.pageIndex = 1;
			owner.activity.myThreads = (ArrayList<ThreadItem>) msg.obj;
			owner.activity.footerView = new FactListAdapter(owner.activity, FactMeListActivity.imageLoader,
					owner.activity.displayOptions, owner.activity.myThreads, owner.activity.threadPrefs);
			owner.activity.listView.setAdapter(owner.activity.footerView);
			
			owner.activity.footerView.notifyDataSetChanged();
		} else {
			AppUtils.showToast(owner.activity, "通信失败,请检查网络!",
					Toast.LENGTH_LONG);
		}
		owner.activity.pullDownView.notifyDidRefresh(true);
		// listMode is not recomputed here, so the no-more-data flag uses the page count from the
		// last load.
		if(owner.activity.listMode<=owner.activity.pageIndex)owner.activity.pullDownView.setNoMoreData(true);
		else owner.activity.pullDownView.setNoMoreData(false);
	}

}
