/*
 * Takes the result of a load-more request on the UI thread and either appends factItems to
 * factList or ends paging. It then sets the pull view's no-more-data state from loadMode against
 * currentPage.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class MyHomeFactLoadMoreHandler extends Handler{
    
	final MyHomeFactPullListener listener;

	MyHomeFactLoadMoreHandler(MyHomeFactPullListener l){
		listener = l;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A message whose object text is "emp" means no new page. A null factItems then means the
		// fetch failed and a toast is shown; otherwise the list is marked as finished.
		if("emp".equals(msg.obj.toString())){
			if (listener.activity.factItems == null) {
				AppUtils.showToast(listener.activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG);
			} else {
			    listener.activity.factAdapter.notifyDataSetChanged();
			    listener.activity.pullDownView.setNoMoreData(true);
			}
		} else {
			// Any other message counts as success, and factItems, not msg.obj, is copied onto the
			// end of factList, which the adapter shows.
			for (int i = 0; i < listener.activity.factItems.size(); i++) {
				listener.activity.factList.add( listener.activity.factItems.get(i));
			}
			listener.activity.factAdapter.notifyDataSetChanged();
		}
		// For example, loadMode 4 with currentPage 4 stops further loads, while currentPage 3
		// allows one more.
		if (listener.activity.loadMode <= listener.activity.currentPage) {
			listener.activity.pullDownView.setNoMoreData(true);
		} else {
			listener.activity.pullDownView.setNoMoreData(false);
		}
	}
}
