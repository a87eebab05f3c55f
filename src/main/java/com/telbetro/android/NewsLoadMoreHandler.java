/*
 * Merges a loaded news page into the list: when data arrived, the entries of the activity's
 * tempList are appended to newsList, while "emp" in msg.obj means nothing new came. The more-data
 * flag is then set from lastPage and currentPage, or switched off.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class NewsLoadMoreHandler extends Handler{
	final NewsHappyRefreshListener parent;
	NewsLoadMoreHandler(NewsHappyRefreshListener parent){
		this.parent = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		parent.activity.dismissLoadingDialog();
		if(!"emp".equals(msg.obj.toString())){
			// The new items come from tempList rather than msg.obj, so tempList must hold the new
			// page before the message is sent.
			for(int i=0;i<parent.activity.tempList.size();i++){
				parent.activity.newsList.add(parent.activity.tempList.get(i));
			}
			parent.activity.adapter.notifyDataSetChanged();
			// Example: lastPage 5 with currentPage 5 turns loading more off; currentPage 4 keeps
			// it on.
			if(parent.activity.lastPage<=parent.activity.currentPage){
				parent.activity.pullDownView.setNoMoreData(true);
			}else{
				parent.activity.pullDownView.setNoMoreData(false);
			}
		}else{
			// A null tempList counts as a failed request: a toast is shown and the flag follows
			// the page counters. A non-null tempList with "emp" ends loading more.
			if(parent.activity.tempList == null){
				try{ 
					AppUtils.showToast(parent.activity.getActivity(), "通信失败,请检查网络!", 1);
				}catch(Exception e){}
				parent.activity.adapter.notifyDataSetChanged();
				
				if(parent.activity.lastPage<=parent.activity.currentPage){
					parent.activity.pullDownView.setNoMoreData(true);
				}else{
					parent.activity.pullDownView.setNoMoreData(false);
				}
			}else{
				parent.activity.adapter.notifyDataSetChanged();
				parent.activity.pullDownView.setNoMoreData(true);
			}
		}
	}
}
