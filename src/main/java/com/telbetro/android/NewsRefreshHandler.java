/*
 * Finishes a pull-to-refresh: a list in msg.obj replaces newsList and resets currentPage to 1,
 * while "emp" keeps the old list and shows a network failure toast. In both cases the refresh
 * indicator is closed and the more-data flag is recomputed.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.model.NewsItem;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class NewsRefreshHandler extends Handler{
	final NewsHappyRefreshListener parent;
	NewsRefreshHandler(NewsHappyRefreshListener parent){
		this.parent = parent;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if(!"emp".equals(msg.obj.toString())){
			parent.activity.dismissLoadingDialog();
			// The page counter returns to 1 because the new list is a first page again.
			parent.activity.currentPage = 1;
			parent.activity.newsList = (ArrayList<NewsItem>) msg.obj;	
			 parent.activity.adapter.notifyDataSetChanged();
			 parent.activity.pullDownView.notifyDidRefresh(true);
		}else{
				parent.activity.dismissLoadingDialog();
				try{ 
					AppUtils.showToast(parent.activity.getActivity(), "通信失败,请检查网络!", 1);
				}catch(Exception e){}
				parent.activity.pullDownView.notifyDidRefresh(true);
		}
		
		// Example: lastPage 3 with currentPage 1 keeps loading more enabled; after a failure the
		// old currentPage is compared instead.
		if(parent.activity.lastPage<=parent.activity.currentPage){
			parent.activity.pullDownView.setNoMoreData(true);
		}else{
			parent.activity.pullDownView.setNoMoreData(false);
		}
	}
}
