/*
 * Runs on the main thread after a load-more fetch. It appends the fetched cachedThreads to
 * myThreads and refreshes the adapter. On "emp" it shows a network-failure toast when nothing was
 * fetched, and otherwise marks the list as having no more data.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class FactMeLoadMoreHandler extends Handler {
    final FactMePullListener owner;
	
	FactMeLoadMoreHandler(FactMePullListener owner){
	  this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {
		if (!"emp".equals(msg.obj.toString())) {
			for (int i = 0; i < owner.activity.cachedThreads.size(); i++) {
				owner.activity.myThreads.add(owner.activity.cachedThreads.get(i));
			}
			owner.activity.footerView.notifyDataSetChanged();
		} else {
			if (owner.activity.cachedThreads == null) {
				AppUtils.showToast(owner.activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			} else {
				owner.activity.footerView.notifyDataSetChanged();
				owner.activity.pullDownView.setNoMoreData(true);
			}
		}
		// More data stays enabled only while the page count exceeds the current page index, e.g.
		// listMode 3 at pageIndex 2.
		if(owner.activity.listMode<=owner.activity.pageIndex)owner.activity.pullDownView.setNoMoreData(true);
		else owner.activity.pullDownView.setNoMoreData(false);
	}

}
